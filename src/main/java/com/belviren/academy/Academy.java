/*
 * Serves as the root activity and wraps its base context with Calligraphy so the default font
 * applies to inflated views. onCreate registers the activity as the root fragment activity and
 * creates one loading dialog and one toast for the message receivers to share. It then makes sure
 * a local user is stored and opens the welcome page with no back stack. onDestroy dismisses the
 * shared dialog.
 */
package com.belviren.academy;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.belviren.academy.service.BootCompletedReceiver;
import com.belviren.academy.widget.Dialogs;
import com.prinelix.relativity.app.ActivityManager;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.app.RFragmentActivity;
import com.prinelix.relativity.message.receiver.dialog.DefaultDialogHideReceiver;
import com.prinelix.relativity.message.receiver.dialog.DefaultDialogShowReceiver;
import com.prinelix.relativity.message.receiver.fragment.FragmentFinishReceiver;
import com.prinelix.relativity.message.receiver.toast.DefaultToastShowReceiver;
import com.prinelix.relativity.message.receiver.weixin.WeixinReceiver;
import com.prinelix.relativity.storage.House;
import com.prinelix.relativity.task.TaskFailReceiver;
import com.prinelix.relativity.task.TaskSuccessReceiver;
import com.prinelix.relativity.widget.RDialog;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Academy extends RFragmentActivity {

    private RDialog dialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.academy);
        ActivityManager.setRootFragmentActivity(this);

        dialog = Dialogs.createLoadingDialog(this);

        addReceiver(new TaskSuccessReceiver());
        addReceiver(new TaskFailReceiver());
        // The show and hide receivers get the same dialog instance, so a hide message closes the
        // dialog that a show message opened.
        addReceiver(new DefaultDialogShowReceiver(dialog));
        addReceiver(new DefaultDialogHideReceiver(dialog));
        addReceiver(new WeixinReceiver(MApplication.getApp().getWxapi()));
        addReceiver(new FragmentFinishReceiver());
        // A single toast is created once and handed to the receiver, which can reuse it for every
        // toast message.
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        addReceiver(new DefaultToastShowReceiver(toast));

        // A default LocalUser is saved only when none is stored, so an existing user survives a
        // restart.
        if(House.get(WAP.LocalUser.class) == null){
            House.save(WAP.LocalUser.getDefaultInstance());
        }
        PageSwitcher.goNoStackPage(PageFactory.getWelcomePage());

        BootCompletedReceiver.startPushService(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // The shared dialog is dismissed before super.onDestroy() so it does not outlive the
        // activity window.
        dialog.dismiss();
        super.onDestroy();
    }

}
