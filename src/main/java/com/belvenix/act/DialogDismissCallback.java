package com.belvenix.act;

import com.belvenix.listener.ShakeObserver;
import com.belvenix.widget.dialogs.DialogHelper;

/**
 * Dismisses the given dialog on every cancel. Instances come only from create.
 */
final class DialogDismissCallback implements ShakeObserver{

  private final DialogHelper dialog;

  private DialogDismissCallback(DialogHelper dialog) {
    this.dialog = dialog;
  }

  static ShakeObserver create(DialogHelper dialog) {
    return new DialogDismissCallback(dialog);
  }

  @Override public void onCancel() {
    dialog.dismiss();
  }
}
