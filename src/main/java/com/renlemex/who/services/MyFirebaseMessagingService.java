/*
 * Receives Firebase Cloud Messaging pushes and passes game events to the rest of the app as a
 * local broadcast. onMessageReceived reads the message's data map and keeps only messages whose
 * type is "tournament" or "message". For those it builds an Intent with action "tournament" whose
 * extras copy data keys, and the "action" and "update" values decide which extra keys are added.
 * The Intent goes through LocalBroadcastManager, so only receivers registered in this app's
 * process for the "tournament" action get it.
 */
package com.renlemex.who.services;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("Firebase", "From: " + remoteMessage.getFrom());
        Intent intent;
        // Messages without a notification payload are ignored entirely, even when their data map
        // carries a game event.
        if (remoteMessage.getNotification() != null) {
            remoteMessage.getNotification();
            Map<String, String> data = remoteMessage.getData();

            Log.e("notification", "1");
            // This check only logs; playerId is copied into the Intent further down, and only for
            // certain updates.
            if (!TextUtils.isEmpty(data.get("playerId"))) {
                Log.e("notification", "playerId " + data.get("playerId"));
            } else {
                Log.e("notification", "idPlayer null");
            }

            // isEmpty runs first so the equals calls never see a null type; any other type value
            // sends no broadcast.
            if (!TextUtils.isEmpty(data.get("type")) && (data.get("type").equals("tournament") || data.get("type").equals("message"))) {

                intent = new Intent("tournament");
                // tournamentId is added even when absent, in which case receivers read a null
                // extra.
                intent.putExtra("tournamentId", data.get("tournamentId"));
                intent.putExtra("type", data.get("type"));

                if (!TextUtils.isEmpty(data.get("action"))) {
                    intent.putExtra("action", data.get("action"));
                }

                if (!TextUtils.isEmpty(data.get("id"))) {
                    intent.putExtra("id", data.get("id"));
                    Log.e("notification", "Id " + data.get("id"));
                } else {
                    Log.e("notification", "Id null");
                }

                if (!TextUtils.isEmpty(data.get("update"))) {
                    intent.putExtra("update", data.get("update"));
                }

                // action is compared with exact case, while update is lower-cased first, so
                // "rollDices" and "ROLLDICES" both match "rolldices" but an action of "Update"
                // matches nothing.
                if (!TextUtils.isEmpty(data.get("action"))) {
                    if (data.get("action").equals("update")) {
                        if (!TextUtils.isEmpty(data.get("update"))) {
                            if (data.get("update").toLowerCase().equals("rolldices")) {
                                // For a dice roll the receiver gets diceId and playerId, each only
                                // if non-empty, so receivers must handle either being absent.
                                if (!TextUtils.isEmpty(data.get("diceId"))) {
                                    intent.putExtra("diceId", data.get("diceId"));
                                }
                                if (!TextUtils.isEmpty(data.get("playerId"))) {
                                    intent.putExtra("playerId", data.get("playerId"));
                                }
                            } else if (data.get("update").toLowerCase().equals("steps")) {
                                if (!TextUtils.isEmpty(data.get("steps"))) {
                                    intent.putExtra("steps", data.get("steps"));
                                }
                                if (!TextUtils.isEmpty(data.get("playerId"))) {
                                    intent.putExtra("playerId", data.get("playerId"));
                                }
                            } else if (data.get("update").toLowerCase().equals("playerexit")) {
                                if (!TextUtils.isEmpty(data.get("playerId"))) {
                                    intent.putExtra("playerId", data.get("playerId"));
                                }
                                if (!TextUtils.isEmpty(data.get("body"))) {
                                    intent.putExtra("body", data.get("body"));
                                }

                            }
                        }
                    } else if (data.get("action").equals("add")) {
                        // As in the "update" branch, an empty "update" adds no extras.
                        if (!TextUtils.isEmpty(data.get("update")) && data.get("update").toLowerCase().equals("newmessage")) {
                            if (!TextUtils.isEmpty(data.get("playerId"))) {
                                Log.e("nnoti", "Id " + data.get("playerId"));
                                intent.putExtra("playerId", data.get("playerId"));
                            }
                            if (!TextUtils.isEmpty(data.get("body"))) {
                                intent.putExtra("body", data.get("body"));
                            }
                        }
                    }
                }
                Log.e("noti", "si noti");
                // Reached for every message of an accepted type, even when action is missing or
                // unknown; then the Intent carries only tournamentId, type and whichever of id and
                // update were present.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            }
        }
    }
}
