package com.galvovex.jinrongshibao.home.ui

/** A row of the drawer's user-centre list (UserCenterAdapter2): its icon and title. */
class UserCenterItem(val iconRes: Int, val title: String)
