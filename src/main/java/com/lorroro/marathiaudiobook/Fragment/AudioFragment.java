/*
 * Builds the dashboard's home page as two swipeable tabs. onCreateView inflates the layout and
 * gives its ViewPager an AudioPagerAdapter. It then links the TabLayout, so tab labels come from
 * getPageTitle. The adapter creates the online fragment for position 0 and the downloads fragment
 * for any other position, and getCount limits positions to 0 and 1.
 */
package com.lorroro.marathiaudiobook.Fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorroro.marathiaudiobook.R;

/**
 * The dashboard's home: two tabs, Online Library and My Downloads, each holding its fragment.
 */
public class AudioFragment extends Fragment {

    /**
     * The system calls this when it recreates the fragment, so any state this fragment needs must
     * come from its arguments, not from constructor parameters.
     */
    public AudioFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_audio, container, false);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The tabs are child fragments, so they go and come back with this fragment.
        viewPager.setAdapter(new AudioPagerAdapter(getChildFragmentManager()));
        // setupWithViewPager creates one tab per adapter page and keeps tab selection and swipes
        // in step.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    /**
     * Implemented by the activity that hosts this fragment, like the listeners of the two tabs.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    static class AudioPagerAdapter extends FragmentPagerAdapter {

        AudioPagerAdapter(FragmentManager fragmentManager) {
            // With this behaviour only the visible tab is resumed and the other stays started, so
            // work that must run only while a tab is shown belongs in its onResume.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // The manager calls getItem only when it holds no fragment for that position, so each
            // call must return a new instance.
            if (position == 0) {
                return new OnlineLibraryAudioFragment();
            }
            return new MyDownloadsAudioFragment();
        }

        @Override
        public int getCount() {
            // Must agree with getItem and getPageTitle. Raising it alone would add a third page
            // that is another downloads fragment, also titled My Downloads.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Online Library" : "My Downloads";
        }
    }
}
