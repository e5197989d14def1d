package com.galvovex.jinrongshibao.push;

import com.igexin.sdk.PushService;

/** The service the Getui push SDK runs its connection in (PushManager.initialize). */
public class GeTuiPushService extends PushService {
}
