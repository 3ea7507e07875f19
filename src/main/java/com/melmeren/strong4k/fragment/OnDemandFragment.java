/*
 * Lists archived channels and plays a chosen one from 23 hours in the past. On view creation it
 * loads the archive channel list into the adapter and reads the stored player choice for this
 * screen. A tap builds a timeshift URL for the channel. Depending on the choice, it opens one of
 * two in-app player activities, or hands the URL to an external player app and offers a store link
 * if that app is absent.
 */
package com.melmeren.strong4k.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ContentAdapter;

import base.BaseFragment;

import butterknife.BindView;

import com.melmeren.strong4k.R;
import com.melmeren.strong4k.activities.VodActivity;
import com.melmeren.strong4k.activities.VodVlcActivity;
import com.melmeren.strong4k.utils.GridLayoutManager;

import viewmodel.ViewModelFactory;

import stream.ChannelViewModel;

import utils.ApiUrls;
import utils.Prefs;

import injection.FragmentInjector;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import model.Channel;

import obfuse.NPStringFog;

public class OnDemandFragment extends BaseFragment implements ContentAdapter.ContentItemClickListener{

    @BindView(R.id.movies_list_recycler)
    RecyclerView mRecyclerView;

    private ContentAdapter contentAdapter;
    /**
     * Read once in onViewCreated, defaulting to 1, so a change made on the player settings screen
     * applies the next time this view is created. Values 0 and 1 open in-app activities, and 2 or
     * anything else goes to an external app.
     */
    private int defaultPlayer;


    @Inject
    ViewModelFactory viewModelFactory;
    private ChannelViewModel viewModel;

    /**
     * Custom-layout dialog asking the user to install a missing player. Yes opens the store
     * listing for packageName, and Cancel dismisses the dialog.
     */
    private void showPlayerDialog(String appName,String packageName) {
        String message = getString(R.string.download_msg, appName);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);

        Button buttonYes = dialogView.findViewById(R.id.yes_button);
        Button buttonCancel = dialogView.findViewById(R.id.cancel_button);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogText = dialogView.findViewById(R.id.dialog_text);


        buttonYes.setText(getResources().getString(R.string.download));
        buttonCancel.setText(getResources().getString(R.string.cancel));
        dialogText.setText(message);
        dialogTitle.setText(getResources().getString(R.string.important));

        dialogBuilder.setView(dialogView);

        AlertDialog dialog = dialogBuilder.create();
        // The listeners are attached after show(). Clicks are delivered later on the same UI
        // thread, so none can arrive before the listeners are set.
        dialog.show();

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme is tried first. If no installed app handles it, the
                    // ActivityNotFoundException branch opens the web listing for the same package.
                    startActivity(new Intent(NPStringFog.decode("android.intent.action.VIEW"), Uri.parse(NPStringFog.decode("market://details?id=") + packageName)));
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(NPStringFog.decode("android.intent.action.VIEW"), Uri.parse(NPStringFog.decode("https://play.google.com/store/apps/details?id=") + packageName)));
                }

            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Returns a timeshift URL that starts 23 hours before now and runs for 23 hours.
     * TimeUnit.HOURS.toMinutes(23) gives "1380" as the duration. The start is now minus
     * toMillis(23) = 82,800,000 ms, formatted by android DateFormat. ApiUrls.buildTimeshiftUrl
     * joins these with the stream id and extension.
     */
    private String buildStreamUrl(String streamId,String extension){

        String zone = NPStringFog.decode("");
        TimeUnit tu = TimeUnit.HOURS;
        long exp = tu.toMinutes(23);
        String minutes = String.valueOf(exp);
        // Epoch milliseconds do not depend on the calendar's time zone. The value is turned into a
        // string here and parsed back to a long on the next line.
        String firstTime = java.util.Calendar.getInstance(TimeZone.getTimeZone(zone)).getTime().getTime() + "";

        final Date firstTime_parsed = new Date(Long.parseLong(firstTime) - tu.toMillis(23));

        // android DateFormat.format renders the start time in the device's default time zone.
        CharSequence timeStamps = DateFormat.format(NPStringFog.decode("yyyy-MM-dd:HH-mm"), firstTime_parsed);
        String start = timeStamps.toString();

        String playUrl = ApiUrls.buildTimeshiftUrl(streamId,start,minutes,extension);

        return playUrl;

    }



    /**
     * getPackageInfo throws NameNotFoundException when the package is not visible to this app,
     * which is reported as not installed.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean isInstalled;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    private void observeContent(){
        viewModel.loadArchiveChannels();
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // even if the fragment itself lives on.
        viewModel.getArchiveChannels().observe(getViewLifecycleOwner(), new Observer<List<Channel>>() {
            @Override
            public void onChanged(@Nullable List<Channel> content) {
                // content may be null, as the @Nullable annotation allows, and is passed to the
                // adapter unchanged.
                contentAdapter.setItems(content);
            }
        });
    }

    private void playWithMxPlayer(Uri videoUri) {
        Intent intent = new Intent(NPStringFog.decode("android.intent.action.VIEW"));
        intent.setDataAndType(videoUri, NPStringFog.decode("video/*"));
        intent.setPackage(NPStringFog.decode("com.mxtech.videoplayer.ad"));
        startActivity(intent);
    }



    private void playWithVlc(Uri videoUri) {
        Intent intent = new Intent(NPStringFog.decode("android.intent.action.VIEW"));
        String packageName = NPStringFog.decode("org.videolan.vlc");
        intent.setPackage(packageName);
        // Normalizing lowercases the URI scheme and the MIME type. Setting an explicit component
        // sends the intent straight to that app's named video activity instead of letting the
        // system resolve it.
        intent.setDataAndTypeAndNormalize(videoUri, NPStringFog.decode("video/*"));
        intent.setComponent(new ComponentName(packageName, NPStringFog.decode("org.videolan.vlc.gui.video.VideoPlayerActivity")));
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ondemand;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChannelViewModel.class);
        setupRecyclerView();
        observeContent();
        // Defaults to 1 when nothing is stored, the same default the player settings screen shows.
        defaultPlayer = Prefs.preferences.getInt(NPStringFog.decode("ondemand_player"), 1);

    }

    public void setupRecyclerView(){

        contentAdapter = new ContentAdapter(getActivity(),this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(contentAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentInjector.inject(this);
    }

    @Override
    public void onItemClick(View view, int clickedItemIndex) {

        // The stored value is a spinner position on the settings screen. 0 and 1 start the two
        // in-app players with name, logo and URL extras, 2 uses one external package, and default
        // covers 3 and any other value with the other external package.
        switch (defaultPlayer){

            case 0:
                Intent vlcIntent = new Intent(getActivity(), VodVlcActivity.class);

                vlcIntent.putExtra(NPStringFog.decode("stream_type"),"ondemand");
                vlcIntent.putExtra(NPStringFog.decode("movie_name"),contentAdapter.getItem(clickedItemIndex).getName());
                vlcIntent.putExtra("image_url",contentAdapter.getItem(clickedItemIndex).getLogoUrl());
                // Each branch builds the URL with the ".ts" extension from the tapped item's
                // stream id.
                vlcIntent.putExtra(NPStringFog.decode("video_url"),buildStreamUrl(String.valueOf(contentAdapter.getItem(clickedItemIndex).getStreamId()),".ts"));
                startActivity(vlcIntent);
                break;
            case 1:

                Intent intent = new Intent(getActivity(), VodActivity.class);
                intent.putExtra(NPStringFog.decode(""),"");
                intent.putExtra(NPStringFog.decode("movie_name"),contentAdapter.getItem(clickedItemIndex).getName());
                intent.putExtra("",contentAdapter.getItem(clickedItemIndex).getLogoUrl());
                intent.putExtra(NPStringFog.decode("video_url"),buildStreamUrl(String.valueOf(contentAdapter.getItem(clickedItemIndex).getStreamId()),".ts"));
                startActivity(intent);
                break;
            case 2:

                // Installation is checked first because an intent restricted to an absent package
                // would throw when started. If the app is missing, the install dialog appears
                // instead.
                if (isAppInstalled(getActivity(),NPStringFog.decode("com.mxtech.videoplayer.ad"))){
                    Uri video = Uri.parse(buildStreamUrl(String.valueOf(contentAdapter.getItem(clickedItemIndex).getStreamId()),".ts"));
                    playWithMxPlayer(video);
                }else{
                    showPlayerDialog(getString(R.string.mx_player),NPStringFog.decode("com.mxtech.videoplayer.ad"));                }

                break;
            default:
                if (isAppInstalled(getActivity(),NPStringFog.decode("org.videolan.vlc"))){
                    Uri vlcUri = Uri.parse(buildStreamUrl(String.valueOf(contentAdapter.getItem(clickedItemIndex).getStreamId()),".ts"));
                    playWithVlc(vlcUri);
                }else{
                    showPlayerDialog(getString(R.string.vlc_player),NPStringFog.decode("org.videolan.vlc"));                }
                break;

        }

    }
}
