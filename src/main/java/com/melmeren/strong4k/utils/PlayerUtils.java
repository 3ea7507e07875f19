/*
 * Builds the track selection dialog for a DefaultTrackSelector and says whether there is anything
 * to choose. Both rest on selectableRenderer, which picks the first renderer that has track
 * groups, trying audio renderers first, then video, then text. The dialog is a DialogFragment
 * whose selector and dismiss listener are plain fields set by showTrackSelectionDialog. It does
 * not show itself; the caller does that.
 */
package com.melmeren.strong4k.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;

/** The track selection dialog of the live player: the video, audio and text tracks of a DefaultTrackSelector. */
public final class PlayerUtils {

    /**
     * False when the selector is null, when it has no mapped track info yet, or when no audio,
     * video or text renderer holds any track group.
     */
    public static boolean hasSelectableTracks(DefaultTrackSelector trackSelector) {
        return selectableRenderer(trackSelector) != C.INDEX_UNSET;
    }

    /**
     * Returns the dialog without showing it; the caller must show it through a FragmentManager.
     */
    public static DialogFragment showTrackSelectionDialog(DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    private static int selectableRenderer(DefaultTrackSelector trackSelector) {
        // A null selector and missing mapped info both end in INDEX_UNSET.
        MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info != null) {
            // The type order sets the priority. With video at renderer 0 and audio at renderer 1,
            // both holding groups, the audio pass runs first and returns 1.
            for (int type : new int[] {C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_TEXT}) {
                for (int i = 0; i < info.getRendererCount(); i++) {
                    if (info.getRendererType(i) == type && info.getTrackGroups(i).length > 0) {
                        return i;
                    }
                }
            }
        }
        return C.INDEX_UNSET;
    }

    public static class TrackSelectionDialog extends DialogFragment {
        /**
         * Neither field is saved in the bundle, so both are null when the system recreates the
         * fragment.
         */
        DefaultTrackSelector trackSelector;
        DialogInterface.OnDismissListener onDismissListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (trackSelector == null) { // recreated by the system without its player: nothing to show
                setShowsDialog(false);
                dismissAllowingStateLoss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The renderer index is worked out again here, so it follows the tracks as they are
            // when the dialog is built.
            return new TrackSelectionDialogBuilder(requireContext(), "Tracks", trackSelector, selectableRenderer(trackSelector)).build();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialog);
            }
        }
    }
}
