package com.calvetro.utils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * Cette classe fournis des méthodes pour contruire les boites de dialogue
 * (MultiStatus) pour informer les utilisateur qu'un probleme s'est produit.
 * 
 *
 */
public class DialogsHelper {

    /**
     * Cette métode retourne un MultiStatus qui peut etre utilisé avec
     * ErrorDialog.
     * 
     * @param msg
     *            Message qui décrie le probleme
     * @param t
     *            Exception rencontré
     * @return Multistatus pour être utilisé avec ErrorDialog
     */
    public static MultiStatus createMultiStatus(String msg, Throwable t, String pluginID) {

        // Every stack frame becomes its own ERROR child, so the details of an ErrorDialog list one
        // frame per entry.
        List<Status> childStatuses = new ArrayList<Status>();
        StackTraceElement[] stackTraces = null;

        // Without a throwable, the current thread's stack is used. That stack also holds the
        // frames of this method and of getStackTrace itself.
        if (t != null) stackTraces = t.getStackTrace();
        else stackTraces = Thread.currentThread().getStackTrace();

        for (StackTraceElement stackTrace : stackTraces) {
            Status status = new Status(IStatus.ERROR, pluginID, stackTrace.toString());
            childStatuses.add(status);
        }

        // When a throwable is given, its toString() becomes the top message and msg is not shown.
        return new MultiStatus(pluginID, IStatus.ERROR, childStatuses.toArray(new Status[] {}), t != null ? t.toString() : msg, t);

    }

    /**
     * Same behaviour as the overload above; only the parameter order differs.
     */
    public static MultiStatus createMultiStatus(String pluginID, String msg, Throwable t) {

        List<Status> childStatuses = new ArrayList<Status>();
        StackTraceElement[] stackTraces = null;

        if (t != null) stackTraces = t.getStackTrace();
        else stackTraces = Thread.currentThread().getStackTrace();

        for (StackTraceElement stackTrace : stackTraces) {
            Status status = new Status(IStatus.ERROR, pluginID, stackTrace.toString());
            childStatuses.add(status);
        }

        return new MultiStatus(pluginID, IStatus.ERROR, childStatuses.toArray(new Status[] {}), t != null ? t.toString() : msg, t);
    }

}
