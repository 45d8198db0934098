/*
 * Runnable form of QqPlatform.logoutAccount, passing the platform's own activity, platform and
 * callback when run.
 */
package com.sina.sinagame.share.platforms;

/**
 * 在工作线程上注销QQ账号
 */
class QqLogoutRunnable implements Runnable {

    final QqPlatform qqPlatform;

    QqLogoutRunnable(QqPlatform qqPlatform) {
        this.qqPlatform = qqPlatform;
    }

    public void run() {
        qqPlatform.logoutAccount(qqPlatform.getActivity(), qqPlatform.getPlatform(), qqPlatform.getCallback());
    }
}
