package com.sina.sinaraider.fragment;

/**
 * 我关注的游戏列表（抽屉内）
 */
public class AttendedGameListFragment extends BaseFragment {
}
