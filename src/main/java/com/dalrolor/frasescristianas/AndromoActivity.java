package com.dalrolor.frasescristianas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/** Base of the app's screens: sets the content, the action bar and Up navigation. */
public abstract class AndromoActivity extends AppCompatActivity {

    /** Finds out whether the parent screen of an activity is part of this build. */
    public static class ParentChecker {

        /**
         * Whether a class named by the activity's parent class names is in the build. The style
         * names the look of the parent screen; this build has one look, so any name counts.
         */
        public boolean isReachable(AndromoActivity activity, String style) {
            return findParent(activity) != null;
        }

        /** Returns the first parent class of the activity that is in the build, or null. */
        static Class<?> findParent(AndromoActivity activity) {
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    return Class.forName(name);
                } catch (ClassNotFoundException e) {
                    // Not in this build; try the next name.
                }
            }
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    /** Up returns to the parent screen, closing the screens above it. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = ParentChecker.findParent(this);
            if (parent != null) {
                Intent intent = new Intent(this, parent);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sets the title shown in the action bar. */
    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    /** Called when the screen's ads may be loaded again. */
    public void onDelayedAdLoad() {
    }

    /** Sets the activity content from the screen's layout. */
    protected abstract void setContentView();

    /** The class names of the parent screen. */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();
}
