/*
 * Keeps a process-wide record of pushed fragments in a static stack, so every caller of
 * getInstance sees the same record. push records a fragment, and popFragment removes it and pops
 * the top entry of that fragment's FragmentManager back stack. popAllOf and findLastOf search the
 * record by exact class. The stack is created on the first push, and until then those searches
 * return early.
 */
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

    public void push(Fragment fragment) {
        if (stack == null) {
            stack = new Stack();
        }
        stack.add(fragment);
    }

    public void popFragment(Fragment fragment) {
        if (fragment != null) {
            if (stack != null) {
                stack.remove(fragment);
            }
            FragmentManager fragmentManager = fragment.getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStackImmediate();
            }
        }
    }

    /**
     * Returns the most recent push; lastElement throws NoSuchElementException on an empty stack,
     * and the stack is null before the first push.
     */
    public Fragment peek() {
        return stack.lastElement();
    }

    public void popAllOf(Class<?> fragmentClass) {
        if ((fragmentClass == null) || (stack == null)) {
            return;
        }
        // Iterates a copy because popFragment removes entries from the stack, and iterating the
        // stack itself would then throw ConcurrentModificationException.
        Iterator iterator = new ArrayList<Fragment>(stack).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            Fragment fragment = (Fragment) iterator.next();
            // Exact class match, so instances of subclasses of fragmentClass are left alone.
            if (fragment.getClass().equals(fragmentClass)) {
                popFragment(fragment);
            }
        }
    }

    // Returns the last fragment on the stack of the given class, or null
    public Fragment findLastOf(Class<?> fragmentClass) {
        Fragment last = null;
        boolean found = false;
        if ((fragmentClass == null) || (stack == null)) {
            return null;
        }
        Iterator iterator = stack.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                if (found) {
                    break;
                }
                last = null;
                break;
            }
            Fragment fragment = (Fragment) iterator.next();
            // Later matches overwrite earlier ones, so with two instances of the class the one
            // pushed last is returned.
            if (fragment.getClass().equals(fragmentClass)) {
                found = true;
                last = fragment;
            }
        }
        return last;
    }
}
