/*
 * Seeds three channels, two with an archive, and installs two external player packages. For each
 * of the four ondemand_player choices, the test opens StreamsActivity in ondemand mode, picks the
 * second listed channel and checks the started intent. The start time in the timeshift URL is
 * computed before and after the click, so a minute boundary crossed during the click still matches
 * one of them. Each round destroys its controller, because the database is shared across rounds.
 */
package com.melmeren.strong4k.catchup;

import static com.melmeren.strong4k.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ContentAdapter;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.TestUtil;
import com.melmeren.strong4k.activities.StreamsActivity;
import com.melmeren.strong4k.activities.VodActivity;
import com.melmeren.strong4k.activities.VodVlcActivity;
import com.melmeren.strong4k.database.AppDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.Channel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import stream.StreamRepository;
import utils.Prefs;

// Catch-up ("On demand"): the channels with an archive, and a pick plays their last 23 hours with the chosen player.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class CatchUpTest {

    @Test
    public void archiveChannelsAreListedAndAPickPlaysTheLast23HoursWithTheChosenPlayer() throws Exception {
        // The host given here, with the user and password it saves, forms the prefix the timeshift
        // URLs are expected to start with.
        TestUtil.loggedIn("http://panel/");
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        StreamRepository.create(db::getChannelDao).get().setChannels(List.of(channel(1, "News", 1),
                channel(2, "Sport", 0), channel(3, "Films", 1)));
        // With both packages installed, choices 2 and 3 have an external player to start.
        for (String pkg : List.of("com.mxtech.videoplayer.ad", "org.videolan.vlc")) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        }
        String[] players = {VodVlcActivity.class.getName(), VodActivity.class.getName(), "com.mxtech.videoplayer.ad",
                "org.videolan.vlc.gui.video.VideoPlayerActivity"};
        // Choices 0 and 1 start the app's own players with video_url as an extra. Choices 2 and 3
        // send ACTION_VIEW with the URL as data: choice 2 names a package and choice 3 a
        // component.
        for (int choice = 0; choice < 4; choice++) {
            Prefs.editor.putInt("ondemand_player", choice).commit();
            ActivityController<StreamsActivity> controller = Robolectric.buildActivity(StreamsActivity.class,
                    new Intent().putExtra("stream_type", "ondemand"));
            Activity streams = controller.setup().get();
            RecyclerView grid = streams.findViewById(R.id.movies_list_recycler);
            // Only channels with tvArchive 1 are listed, in position order, so Sport is left out.
            idleUntil(() -> names(grid).equals(List.of("News", "Films")));
            idleUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
            // The name view must be laid out with a height, not merely exist.
            assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.movie_name).getHeight() > 0);

            String before = start();
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            String after = start();
            Intent play = shadowOf(streams).getNextStartedActivity();
            String url = choice < 2 ? play.getStringExtra("video_url") : play.getDataString();
            // 1380 is 23 × 60 minutes. The trailing 3 is the picked channel's stream id, so Films
            // plays as …/1380/<start>/3.ts.
            String prefix = "http://panel/timeshift/anna/s3cret/1380/";
            assertTrue(url, url.equals(prefix + before + "/3.ts") || url.equals(prefix + after + "/3.ts"));
            assertEquals(players[choice], choice == 2 ? play.getPackage() : play.getComponent().getClassName());
            if (choice == 0) {
                // Only choice 0, VodVlcActivity, is also checked for the name, logo and
                // stream_type extras.
                assertEquals(List.of("Films", "http://img/3.png", "ondemand"), List.of(play.getStringExtra("movie_name"),
                        play.getStringExtra("image_url"), play.getStringExtra("stream_type")));
            } else if (choice >= 2) {
                assertEquals(List.of(Intent.ACTION_VIEW, "video/*"), List.of(play.getAction(), play.getType()));
            }
            controller.pause().stop().destroy();  // its observer of the (app-wide) database goes with it
        }
    }

    /** The catch-up start: 23 hours back, in the panel's yyyy-MM-dd:HH-mm. */
    private static String start() {
        // 23 × 3,600,000 = 82,800,000 ms back, formatted in the JVM's default zone. Minutes are
        // cut off, which is why a click across a minute can change the string.
        return new SimpleDateFormat("yyyy-MM-dd:HH-mm").format(new Date(System.currentTimeMillis() - 23 * 3600_000L));
    }

    private static List<String> names(RecyclerView grid) {
        ContentAdapter adapter = (ContentAdapter) grid.getAdapter();
        List<String> names = new ArrayList<>();
        // Names come from the adapter's items rather than views, so items not yet bound still
        // count.
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getItem(i).getName());
        return names;
    }

    private static Channel channel(int num, String name, int archive) {
        // position and streamId both take num, so Films is position 3 and stream 3.
        Channel channel = new Channel();
        channel.position = num;
        channel.streamId = num;
        channel.name = name;
        channel.logoUrl = "http://img/" + num + ".png";
        channel.tvArchive = archive;
        return channel;
    }
}
