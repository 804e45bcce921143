/*
 * Adapter-side hook that ItemTouchCallback calls to move an item between adapter positions during
 * a drag.
 */
package com.belvenix.c.touch;

public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);

}
