package com.galvovex.jinrongshibao.bean;

/** One entry of a share sheet's function row. */
public class ShareFunctionBean {
}
