package com.solrebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrebex.driverapp.webservice.APIClient;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.riderapp.chat.ChatModel;
import com.solrebex.standin.BackendStandIn;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** What the tests share: waiting on the main looper for the stand-ins' answers, rows for their tables, chat. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (the stand-ins answer on their own threads); fails after 15 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper and its clock (100 ms a turn) until the condition holds, for 15 s at most; the caller asserts. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Empties the stand-in's tables, as a new backend would have them. */
    public static void clear(BackendStandIn server, String... tables) {
        for (String name : tables) {
            JsonArray rows = server.table(name);
            while (rows.size() > 0) {
                rows.remove(0);
            }
        }
    }

    /** What the splash stores from the start-up call: the constants, settings and cities. */
    public static void startUpData(Controller controller, BackendStandIn server) {
        controller.setConstantsList(server.table("Constant").toString());
        controller.setSettingsList(server.table("Setting").toString());
        controller.setCities(server.table("City").toString());
    }

    /** Stores the stand-in's settings as the splash does, with the value of one key replaced. */
    public static void settingsWith(Controller controller, BackendStandIn server, String key, String value) {
        JsonArray settings = new JsonArray();
        for (JsonObject setting : server.find("Setting", null, null)) {
            settings.add(key.equals(setting.get("ckey").getAsString()) ? row("ckey", key, "cvalue", value) : setting);
        }
        controller.setSettingsList(settings.toString());
    }

    /** Retrofit answers on the main thread, as it does on a device (under Robolectric it would answer on its own). */
    public static void retrofitAnswersOnTheMainThread() throws ReflectiveOperationException {
        Field retrofit = APIClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        Handler main = new Handler(Looper.getMainLooper());
        retrofit.set(null, new Retrofit.Builder().baseUrl(Constants.HOST).callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create()).build());
    }

    /** The next screen the activity started that the test looks for (the licence check starts its page too). */
    public static Intent nextStarted(Activity activity, Predicate<Intent> wanted) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (!wanted.test(next));
        return next;
    }

    public static JsonObject row(String... keysAndValues) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /** The chat messages that reach a listener on the trip's chat from now on. */
    public static List<ChatModel> chatMessages(String tripId) {
        List<ChatModel> received = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("Chats").child(tripId).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, String previousChildName) {
                received.add(snapshot.getValue(ChatModel.class));
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        return received;
    }
}
