// Stand-in for the Firebase Realtime Database (not served here): a path in the JSON document of
// FirebaseDatabase. A listener is told the node's value on the main thread once it is added,
// unless it was removed before then from the same path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private static final Map<ValueEventListener, List<String>> listeners = new HashMap<>();
    private final String file;
    private final String[] path;

    DatabaseReference(String file, String[] path) {
        this.file = file;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(file, childPath);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.put(listener, Arrays.asList(path));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!listeners.containsKey(listener)) {
                    return;
                }
                Object value;
                try {
                    value = file == null ? null
                            : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError());
                    return;
                }
                DataSnapshot snapshot = new DataSnapshot(value);
                for (String name : path) {
                    snapshot = snapshot.child(name);
                }
                listener.onDataChange(snapshot);
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener, Arrays.asList(path));
    }
}
