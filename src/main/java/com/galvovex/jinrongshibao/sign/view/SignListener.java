package com.galvovex.jinrongshibao.sign.view;

import com.galvovex.jinrongshibao.home.model.CiticbankSignBean;

/** Receives the server's sign for a mini program request (null when it failed). */
public interface SignListener {
    void onCiticbankSign(CiticbankSignBean signBean);
}
