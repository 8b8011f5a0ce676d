/*
 * Gives an empty implementation of every Transition.TransitionListener callback, so a subclass or
 * anonymous listener overrides only the events it needs. Each callback does nothing but record its
 * entry and exit through BlockTrace under its own id. An override that skips the super call loses
 * that tracing and nothing else.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.transition.Transition;

import com.nordadex.apm.trace.BlockTrace;

public class TransitionListenerAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
        try {
            BlockTrace.enterMethod(5541);
        } finally {
            BlockTrace.exitMethod(5541);
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        try {
            BlockTrace.enterMethod(5542);
        } finally {
            BlockTrace.exitMethod(5542);
        }
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        try {
            BlockTrace.enterMethod(5543);
        } finally {
            BlockTrace.exitMethod(5543);
        }
    }

    @Override
    public void onTransitionPause(Transition transition) {
        try {
            BlockTrace.enterMethod(5544);
        } finally {
            BlockTrace.exitMethod(5544);
        }
    }

    @Override
    public void onTransitionResume(Transition transition) {
        try {
            BlockTrace.enterMethod(5545);
        } finally {
            BlockTrace.exitMethod(5545);
        }
    }
}
