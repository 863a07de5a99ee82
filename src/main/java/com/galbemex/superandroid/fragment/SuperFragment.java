package com.galbemex.superandroid.fragment;

/**
 * Each tab fragment implements this to supply its tab icon and indicator drawable resource ids.
 */
public interface SuperFragment {

        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        String ARG_SECTION_NUMBER = "section_number";
        public abstract int getIcon();
        public abstract int getIndicator();
}
