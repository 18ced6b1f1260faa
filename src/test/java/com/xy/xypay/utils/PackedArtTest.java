/*
 * Scans every .java file under src/main/java for calls to getBitmap or any newSelector method and
 * gathers the string literals inside their argument lists as image names. Each gathered name must
 * then load through ResourceUtil.getBitmap as a bitmap with a positive width. The sorted set drops
 * duplicate names.
 */
package com.xy.xypay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every image name the code passes to ResourceUtil.getBitmap or ImageUtils.newSelector* (string
 * literals, found by reading src/main/java) loads from the packed assets x1.bin..x5.bin.
 */
@RunWith(RobolectricTestRunner.class)
public class PackedArtTest {
	private static final Pattern CALL = Pattern.compile("\\b(getBitmap|newSelector\\w*)\\s*\\(");
	private static final Pattern LITERAL = Pattern.compile("\"([^\"]*)\"");

	@Test
	public void everyImageNameTheCodeUsesLoads() throws Exception {
		Set<String> names = new TreeSet<String>();
		// The path is relative, so the test must run from the project root; toArray finishes the
		// walk before any file is read.
		for (Path p : Files.walk(Paths.get("src", "main", "java")).toArray(Path[]::new)) {
			if (!p.toString().endsWith(".java"))
				continue;
			String src = new String(Files.readAllBytes(p), "UTF-8");
			Matcher call = CALL.matcher(src);
			while (call.find()) {
				int end = call.end();
				// Depth starts at 1 because call.end() is just past the opening parenthesis; the
				// loop stops with end one past the matching close. For getBitmap(ctx, "a"), the
				// substring is ctx, "a") and its one literal is a.
				for (int depth = 1; depth > 0; end++)
					depth += src.charAt(end) == '(' ? 1 : src.charAt(end) == ')' ? -1 : 0;
				Matcher lit = LITERAL.matcher(src.substring(call.end(), end));
				while (lit.find())
					names.add(lit.group(1));
			}
		}
		// A floor of 88 names fails the run when the scan finds fewer, so an empty scan cannot
		// pass by finding nothing to load.
		assertTrue("image names found: " + names.size(), names.size() >= 88);
		Context context = RuntimeEnvironment.getApplication();
		List<String> broken = new ArrayList<String>();
		for (String name : names) {
			Bitmap b = ResourceUtil.getBitmap(context, name);
			// A null bitmap and a zero-width one both count as broken.
			if (b == null || b.getWidth() <= 0)
				broken.add(name);
		}
		// Comparing with an empty list makes a failure print every broken name at once.
		assertEquals(new ArrayList<String>(), broken);
	}
}
