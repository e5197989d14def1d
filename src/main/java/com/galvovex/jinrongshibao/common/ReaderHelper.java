package com.galvovex.jinrongshibao.common;

/** Another name for {@link ArticleParser}. */
public class ReaderHelper extends ArticleParser {
}
