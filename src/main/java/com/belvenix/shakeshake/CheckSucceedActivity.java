/*
 * Shows a success screen after either a password reset or a registration, chosen by the int "type"
 * extra (1 means reset, 2 means register). initViews reads the extras and fills the title and tip
 * text; for a registration it also shows an optional message. The back button only finishes the
 * activity. The login button first broadcasts the username and pwd extras on the "receivedata"
 * action, limited to this app's package, and then finishes.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.taiyuan.R;
import com.belvenix.util.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class CheckSucceedActivity extends SwipeBackActivity implements OnClickListener{
    
    /**
     * These two values are compared against the "type" extra to pick which texts initViews shows.
     */
    private final int typeReset = 1;
    private final int typeRegister = 2;
    
    Button backButton,loginButton;
    TextView titleView,tipsView,messageView;
    int type;
    String username,pwd,message;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checksucceed);
        initViews();
    }
    
    public void initViews(){
        Intent it = getIntent();
        // A missing extra defaults to the reset screen. Any value other than 1 or 2 matches
        // neither branch, so the title, tips and message keep whatever the layout sets.
        type = it.getIntExtra("type",typeReset);
        username = it.getStringExtra("username");
        pwd = it.getStringExtra("pwd");
        backButton = (Button)findViewById(R.id.buttonleft);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        loginButton = (Button)findViewById(R.id.buttonBackLogin);
        loginButton.setOnClickListener(this);
        messageView = (TextView)findViewById(R.id.textViewMSG);
        titleView = (TextView)findViewById(R.id.textviewtitle);
        tipsView = (TextView)findViewById(R.id.textViewTips);
        if(type==typeReset){
            titleView.setText(R.string.title_activity_password_reset_suc);
            tipsView.setText(R.string.password_reset_succeed);
            // The reset screen has no extra message, so the view is hidden instead of left empty.
            messageView.setVisibility(View.GONE);
        }else if(type==typeRegister){
            titleView.setText(R.string.title_activity_register_suc);
            tipsView.setText(R.string.register_succeed);
            messageView.setVisibility(View.VISIBLE);
            message = it.getStringExtra("message");
			// With no "message" extra, the view stays visible but keeps the layout's own text.
			if (message != null) {
				// Turns each literal two-character backslash-n into a real line break. For
				// example, the text a\nb (with a backslash and an n) shows as "a" and "b" on two
				// lines.
				messageView.setText(message.replace("\\n", "\n"));
			}
        }
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if(id == R.id.buttonleft){
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }else if(id == R.id.buttonBackLogin){
            
            Intent intent = new Intent("receivedata");
            // Limiting the broadcast to getPackageName() means only receivers inside this app get
            // the credentials.
            intent.setPackage(getPackageName());
            // Both values come unchanged from the launching intent and are null if that intent did
            // not carry them.
            intent.putExtra("username", username);
            intent.putExtra("pwd", pwd);
            this.sendBroadcast(intent);
            
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.release();
	}
}
