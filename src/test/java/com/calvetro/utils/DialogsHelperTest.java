/*
 * Checks DialogsHelper.createMultiStatus in both argument orders. With a throwable, the result is
 * an ERROR status for the given plugin, its message is the throwable's toString, and it has one
 * ERROR child for each stack frame. With a null throwable, the message passed in is used and the
 * children come from the calling stack.
 */
package com.calvetro.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.junit.jupiter.api.Test;

class DialogsHelperTest {

	@Test
	void buildsOneErrorChildAStackFrame() {
		Exception ex = new IllegalStateException("boom");
		// Both overloads get the same inputs with plugin and message swapped, so one loop checks
		// them alike.
		for (MultiStatus status : new MultiStatus[] { DialogsHelper.createMultiStatus("msg", ex, "plugin"),
				DialogsHelper.createMultiStatus("plugin", "msg", ex) }) {
			assertEquals(IStatus.ERROR, status.getSeverity());
			assertEquals("plugin", status.getPlugin());
			assertEquals(ex.toString(), status.getMessage());
			assertSame(ex, status.getException());
			IStatus[] children = status.getChildren();
			assertEquals(ex.getStackTrace().length, children.length);
			assertEquals(ex.getStackTrace()[0].toString(), children[0].getMessage());
			assertEquals(IStatus.ERROR, children[0].getSeverity());
		}
	}

	@Test
	void usesTheMessageAndTheCurrentStackWithoutAThrowable() {
		MultiStatus status = DialogsHelper.createMultiStatus("plugin", "msg", null);
		assertEquals("msg", status.getMessage());
		assertEquals(IStatus.ERROR, status.getSeverity());
		boolean hasCaller = false;
		for (IStatus child : status.getChildren())
			hasCaller |= child.getMessage().contains("usesTheMessageAndTheCurrentStackWithoutAThrowable");
		assertEquals(true, hasCaller);
	}
}
