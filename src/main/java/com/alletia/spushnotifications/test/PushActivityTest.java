/*
 * Concrete notifications list activity that gives the base activity its layout, the frame layout
 * id, the options menu resource and the fragment to show.
 */
package com.alletia.spushnotifications.test;

import com.alletia.spushnotifications.R;
import com.alletia.spushnotifications.base.SModPushNotificationsListBaseActivity;
import com.alletia.spushnotifications.base.SModPushNotificationsListBaseFragment;

public class PushActivityTest extends SModPushNotificationsListBaseActivity {
    
    @Override
    protected int getLayout() {
        return R.layout.activity_push_notifications_list;
    }

    @Override
    protected int getFrameLayout() {
        return R.id.content_frame_list_notifications;
    }

    @Override
    protected SModPushNotificationsListBaseFragment newFragmentInstance() {
        // Returns a new PushFragmentTest on each call rather than reusing one.
        return new PushFragmentTest();
    }

    @Override
    protected int getMenu() {
        return R.menu.activity_push_notifications_list;
    }
}
