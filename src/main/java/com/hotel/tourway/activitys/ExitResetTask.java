/*
 * Timer task that zeroes MainGroup's back-press counter when it fires, so a later back press
 * starts counting from zero again.
 */
package com.hotel.tourway.activitys;

import java.util.TimerTask;

class ExitResetTask extends TimerTask {

    private final MainGroup mainGroup;

    ExitResetTask(MainGroup mainGroup) {
        this.mainGroup = mainGroup;
    }

    @Override
    public void run() {
        mainGroup.backPressCount = 0;
    }
}
