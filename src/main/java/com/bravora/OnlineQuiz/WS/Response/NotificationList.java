/*
 * Realm-storable notification with a title and a description, exposed only as public fields with
 * no accessors.
 */
package com.bravora.OnlineQuiz.WS.Response;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class NotificationList extends RealmObject {
    public String notification_title;
    public String description;
    public NotificationList() {
    }
}
