package com.galvovex.jinrongshibao.political.ui;

import androidx.fragment.app.Fragment;

/** The ask-a-question page of 问政, host of an UploadPresenter. */
public class AskQuestionFragment extends Fragment {
}
