/*
 * The flag is static, so it lasts for the whole process and every instance of this fragment shares
 * it.
 */
package com.galvovex.jinrongshibao.newsdetail.fragments;

import androidx.fragment.app.Fragment;

/** The live page's header; the comment list collapses it by setting isHeaderCollapsed. */
public class DetailLivingFragment extends Fragment {
    public static boolean isHeaderCollapsed = false;
}
