/*
 * Runnable posted with a delay to focus the title field or the editor, chosen by the fragment's
 * game type.
 */
package com.sina.sinaraider.fragment;

class FocusEditorTask implements Runnable {

    final AskEditFragment fragment;

    FocusEditorTask(AskEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.focusEditor(fragment.getGameType());
    }
}
