/*
 * Stand-in for Google Play services' InstanceID, which no registry serves. The token is made on the
 * device itself: a random id kept for this install, joined to the sender id and scope.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private static final String PREFS_NAME = "com.google.android.gms.iid.InstanceID";
    private static final String ID_PREF = "ID_PREF";

    private final SharedPreferences mPreferences;

    private InstanceID(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String id = mPreferences.getString(ID_PREF, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            mPreferences.edit().putString(ID_PREF, id).apply();
        }
        return id + ":" + authorizedEntity + ":" + scope;
    }
}
