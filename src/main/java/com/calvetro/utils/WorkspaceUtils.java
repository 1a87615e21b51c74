/*
 * Gives application code static access to the active SWT shell and to the JFace text font. The
 * shell is stored in a static field by the injected setter. getShell therefore returns null until
 * the dependency injection container has called setActiveShell, and afterwards every caller gets
 * the most recently injected shell.
 */
package com.calvetro.utils;

import jakarta.inject.Inject;
import jakarta.inject.Named;
import jakarta.inject.Singleton;

import org.eclipse.e4.core.di.annotations.Creatable;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Shell;

@Creatable
@Singleton
public class WorkspaceUtils {

	/**
	 * Static so that callers reach the shell without an injected instance. It holds whatever
	 * setActiveShell last received.
	 */
	static Shell activeShell;
	
    /**
     * Marked for injection with the context value named "activeShell". Each new injection replaces
     * the shell stored before it.
     */
    @Inject
    public static void setActiveShell(@Named("activeShell") Shell shell) {
        activeShell = shell;
    }

	public static String getPerspectiveId() {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void switchPerspective(String perspectiveId) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static int getPartState(Object partReference) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static int getPartState(String partID) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void minimizePart(Object partReference) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void minimizePart(String partID) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void restorePart(Object partReference) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void restorePart(String partID) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void maximizePart(Object partReference) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void maximizePart(String partID) {
		throw new IllegalArgumentException("Not Implmented");
	}

	/**
	 * Returns null until setActiveShell has stored a shell.
	 */
	public static Shell getShell() {
		return activeShell;
	}

	public static Object getActiveEditor() {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static Object getActiveEditorReference(String editorId) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static Object[] getEditorReference(String editorId) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static Object[] getEditorReference(String editorId, String partName) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void activateEditor(String editorId) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void activateEditor(Object editorReference) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void closeEditor(String editorId, boolean save) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void closeEditor(Object editorPart, boolean save) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void activateView(String viewId) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void activateView(String viewId, String secondaryId) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void activateView(Object viewReference) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void hideView(String viewId) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void hideView(String viewId, String secondaryId) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void hideView(Object viewReference) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static Object showView(String viewId) {
		throw new IllegalArgumentException("Not Implmented");
	}
	
	public static Object findView(String viewId) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static Object findViewReference(String viewId) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static Object findViewReference(String viewId, String secondaryId) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static Object openEditor(Object editorInput, String editorId) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static void updateViews(String[] viewIds) {
		throw new IllegalArgumentException("Not Implmented");
	}

	public static boolean viewIsOpen(String id) {
		throw new IllegalArgumentException("Not Implmented");
	}

	/**
	 * Returns the font registered under JFaceResources.TEXT_FONT. The font registry owns this
	 * font, so callers use it without disposing it.
	 */
	public static Font getFontMono() {
		return JFaceResources.getFontRegistry().get(JFaceResources.TEXT_FONT);
		
	}

}
