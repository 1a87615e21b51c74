/*
 * Creates WorkspaceUtils through Eclipse context injection with a shell under activeShell. It then
 * checks that getShell hands back that shell and that getFontMono returns the JFace text font
 * itself.
 */
package com.calvetro.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class WorkspaceUtilsTest {

	@Test
	void injectorHandsTheActiveShellAndTheTextFontIsServed() {
		Shell shell = new Shell(Display.getDefault());
		try {
			IEclipseContext ctx = EclipseContextFactory.create();
			ctx.set("activeShell", shell);
			// The instance is made only for its injection; the static getters below read what it
			// received.
			ContextInjectionFactory.make(WorkspaceUtils.class, ctx);

			assertSame(shell, WorkspaceUtils.getShell());
			Font font = WorkspaceUtils.getFontMono();
			// The same font object as JFaceResources.getTextFont, and still live, rather than a
			// newly made font.
			assertSame(JFaceResources.getTextFont(), font);
			assertFalse(font.isDisposed());
		} finally {
			shell.dispose();
		}
	}
}
