package com.hotel.tourway.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public class FragmentNavigator {
    private static FragmentNavigator instance;

    private static Stack<Fragment> stack;

    private FragmentNavigator() {
    }

    public static FragmentNavigator getInstance() {
        if (instance == null) {
            instance = new FragmentNavigator();
        }
        return instance;
    }

    public void push(Fragment paramFragment) {
        if (stack == null) {
            stack = new Stack();
        }
        stack.add(paramFragment);
    }

    public void popFragment(Fragment paramFragment) {
        if (paramFragment != null) {
            if (stack != null) {
                stack.remove(paramFragment);
            }
            FragmentManager fragmentManager = paramFragment.getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStackImmediate();
            }
        }
    }

    public Fragment peek() {
        return (Fragment) stack.lastElement();
    }

    public void popAllOf(Class<?> paramClass) {
        if ((paramClass == null) || (stack == null)) {
            return;
        }
        Iterator localIterator = new ArrayList<Fragment>(stack).iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                return;
            }
            Fragment localAbstractFragment = (Fragment) localIterator.next();
            if (localAbstractFragment.getClass().equals(paramClass)) {
                popFragment(localAbstractFragment);
            }
        }
    }

    // Returns the last fragment on the stack of the given class, or null
    public Fragment findLastOf(Class<?> paramClass) {
        Fragment localAbstractFragment1 = null;
        boolean found = false;
        if ((paramClass == null) || (stack == null)) {
            return null;
        }
        Iterator localIterator = stack.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                if (found) {
                    break;
                }
                localAbstractFragment1 = null;
                break;
            }
            Fragment localAbstractFragment2 = (Fragment) localIterator.next();
            if (localAbstractFragment2.getClass().equals(paramClass)) {
                found = true;
                localAbstractFragment1 = localAbstractFragment2;
            }
        }
        return localAbstractFragment1;
    }
}
