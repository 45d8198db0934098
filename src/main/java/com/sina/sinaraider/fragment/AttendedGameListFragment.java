package com.sina.sinaraider.fragment;

/**
 * 我关注的游戏列表：与首页抽屉里的是同一个列表
 */
public class AttendedGameListFragment extends DrawerMenuFragment {
}
