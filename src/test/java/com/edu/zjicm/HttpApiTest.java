/*
 * Calls the HTTP layer directly against the server StandIn.server() prepares before each test:
 * paged home news, a host the server does not serve, a parser given a reply without members, and a
 * download into nested folders.
 */
package com.edu.zjicm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.News;
import com.edu.zjicm.parser.ContactsParser;
import com.edu.zjicm.parser.HomeNewsParser;
import com.edu.zjicm.utils.HttpRequest;
import com.edu.zjicm.utils.HttpUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
	@Before
	public void setUp() {
		StandIn.server();
	}

	@Test
	public void homeNewsComesInPagesFromTheServer() throws Exception {
		// Fourteen articles in pages of eight: page 1 holds ids 101 to 108 and page 2 the
		// remaining six, ids 109 to 114.
		EntityList first = new HttpApi().GetHomeNews("1", "8");
		EntityList second = new HttpApi().GetHomeNews("2", "8");
		assertEquals(8, first.items.size());
		assertEquals(6, second.items.size());
		assertEquals("101", ((News) first.items.get(0)).getId());
		assertEquals("108", ((News) first.items.get(7)).getId());
		assertEquals("109", ((News) second.items.get(0)).getId());
		assertEquals("114", ((News) second.items.get(5)).getId());
	}

	@Test
	public void aHostThatIsNotServedGivesNull() {
		// sendHttpGet returns null instead of throwing when the host is not served.
		assertNull(new HttpRequest().sendHttpGet("http://nowhere.campus.example/x.do", new HomeNewsParser()));
	}

	/** rules: a reply with neither members key is an empty list; a download makes every folder it needs */
	@Test
	public void noMembersKeyGivesNoRowsAndADownloadMakesItsFolders() throws Exception {
		assertEquals(0, new ContactsParser().parse("{\"res\":true}").items.size());
		// The folders a and b under the cache directory must be created by the download itself.
		File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a/b/1.png");
		HttpUtils.downloadFileFromURL("http://www.school.example/upload/news/1.png", target);
		assertTrue(target.length() > 0);
	}
}
