/*
 * Tests the chat screens: creating a room from the list, opening a room, sending a message, and
 * reloading a room when a "MyData" local broadcast arrives. Each test starts from a fresh sign-in
 * and the chat tile. Helpers read field texts and EditText errors, and list the messages by their
 * position on screen.
 */
package com.bravora.OnlineQuiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bravora.OnlineQuiz.WS.RestApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ChatTest extends AppTestBase {

    @Test
    public void creatingARoomAddsItToTheList() {
        Activity rooms = openTile(R.id.llChatRoom);
        RecyclerView rv = view(rooms, R.id.rvChatRoom);
        assertEquals(Arrays.asList("General"), rows(rv, R.id.tvTopic));
        click(rooms, R.id.btnCreateChatRoom);
        // Tapping create with an empty title sets an error on the field, and the list still shows
        // only its first row.
        assertEquals("Please enter a chat room title.", error(rooms, R.id.edtChatRoomTitle));
        type(rooms, R.id.edtChatRoomTitle, "Maths");
        click(rooms, R.id.btnCreateChatRoom);
        // The new row appears only after the server answers, so the test polls the row count.
        waitFor(() -> rows(rv, R.id.tvTopic).size() == 2);
        assertEquals(Arrays.asList("General", "Maths"), rows(rv, R.id.tvTopic));
        // After a successful create, the title field is cleared.
        assertEquals("", field(rooms, R.id.edtChatRoomTitle));
    }

    @Test
    public void roomShowsItsMessagesAndSendsOne() {
        Activity room = openRoom();
        assertEquals("General", field(room, R.id.tvTitle));
        // The order runs bottom-up, so the second text is shown above the first one.
        assertEquals(Arrays.asList("Hi Bob", "Hello"), bottomUp(room));
        click(room, R.id.ivSend);
        assertEquals("Please enter a message.", error(room, R.id.edtMessage));
        type(room, R.id.edtMessage, "How are you?");
        click(room, R.id.ivSend);
        waitFor(() -> bottomUp(room).size() == 3);
        assertEquals("", field(room, R.id.edtMessage));
        RecyclerView rv = view(room, R.id.rvMessage);
        // Finds the sent message's row by its text and checks that the row's name view holds the
        // signed-in user's name.
        int i = rows(rv, R.id.tvMessage).indexOf("How are you?");
        assertEquals("Ann", text(rv.getChildAt(i), R.id.tvName));
    }

    @Test
    public void myDataBroadcastReloadsTheRoomEvenOneOpenedOffline() throws Exception {
        Activity rooms = openTile(R.id.llChatRoom);
        ((RecyclerView) view(rooms, R.id.rvChatRoom)).getChildAt(0).performClick();
        // Set after the row click but before next() builds the room, so the room's first load
        // happens offline and shows the alert.
        setOffline();
        Activity room = next(rooms);
        assertEquals("No internet connection.", alertMessage());
        // The broadcast alone makes the room load its messages again, even though its first load
        // was refused offline.
        LocalBroadcastManager.getInstance(room).sendBroadcast(new Intent("MyData"));
        waitFor(() -> bottomUp(room).size() == 2);
        // Posts a message through the app's REST client outside the screen, so only a reload can
        // show it.
        RestApi.createAPI().SendMessage("2", "Anyone here?", "1").execute();
        LocalBroadcastManager.getInstance(room).sendBroadcast(new Intent("MyData"));
        waitFor(() -> bottomUp(room).contains("Anyone here?"));
    }

    private static Activity openRoom() {
        Activity rooms = openTile(R.id.llChatRoom);
        ((RecyclerView) view(rooms, R.id.rvChatRoom)).getChildAt(0).performClick();
        // peek leaves the intent in place, so next() can still take it and build the room.
        Intent intent = shadowOf(rooms).peekNextStartedActivity();
        assertEquals("1", intent.getStringExtra("chatRoomid"));
        assertEquals("1", intent.getStringExtra("status"));
        Activity room = next(rooms);
        waitForProgress(room);
        return room;
    }

    /** The messages' texts from the bottom of the screen up. */
    private static List<String> bottomUp(Activity room) {
        RecyclerView rv = view(room, R.id.rvMessage);
        List<String> shown = rows(rv, R.id.tvMessage), texts = new ArrayList<>(shown);
        // Sorts by each row's top, largest first. For example, a row at top 100 and a row at top
        // 300 come out as the 300 row, then the 100 row. indexOf maps equal texts to the same row.
        texts.sort((a, b) -> rv.getChildAt(shown.indexOf(b)).getTop() - rv.getChildAt(shown.indexOf(a)).getTop());
        return texts;
    }

    private static String field(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) view(activity, id)).getError();
        // Returns null when the field has no error set.
        return error == null ? null : error.toString();
    }
}
