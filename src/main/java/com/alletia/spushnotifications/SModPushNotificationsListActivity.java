package com.alletia.spushnotifications;

import com.alletia.spushnotifications.test.PushActivityTest;

/**
 * The module's notifications list: the example list screen (test/PushActivityTest) under the name
 * the push service and RegisterExampleActivity open.
 */
public class SModPushNotificationsListActivity extends PushActivityTest {
}
