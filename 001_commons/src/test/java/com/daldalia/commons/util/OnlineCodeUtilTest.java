package com.daldalia.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.entity.OnlineCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class OnlineCodeUtilTest {

	private static OnlineCode code(int talkType, String talk, String code) {
		OnlineCode oc = new OnlineCode();
		oc.setTalkType(talkType);
		oc.setTalk(talk);
		oc.setCode(code);
		return oc;
	}

	@Test
	public void handleOnlineCodeGroupsByTypeAndFillsDefaultCodes() {
		String d = OnlineCodeUtil.DEFAULT_CODE;
		List<OnlineCode> list = new ArrayList<OnlineCode>(Arrays.asList(code(3, "12345", d), code(1, "bob", d),
				code(2, "x@live.com", d), code(1, "ann", d), code(4, "800123456", d), code(1, "own", "<b>own</b>")));
		Map<Integer, List<OnlineCode>> map = OnlineCodeUtil.handleOnlineCode(list);
		assertEquals(Arrays.asList(3, 1, 2, 4), new ArrayList<Integer>(map.keySet()));
		List<OnlineCode> skype = map.get(1);
		assertEquals(3, skype.size());
		assertEquals(OnlineCodeUtil.getSkypeCode("bob", true, false, false, true), skype.get(0).getCode());
		assertEquals(OnlineCodeUtil.getSkypeCode("ann", false, false, false, true), skype.get(1).getCode());
		assertEquals("<b>own</b>", skype.get(2).getCode());
		assertEquals(OnlineCodeUtil.getMSNCode("x@live.com"), map.get(2).get(0).getCode());
		assertEquals(OnlineCodeUtil.getQQCode("12345"), map.get(3).get(0).getCode());
		assertEquals(OnlineCodeUtil.getBigQQCode("800123456"), map.get(4).get(0).getCode());
		assertNull(OnlineCodeUtil.handleOnlineCode(null));

		// static and small: no script, no fallback, the 16px image
		list = Arrays.asList(code(1, "bob", d));
		OnlineCodeUtil.handleOnlineCode(list, true, true, true);
		assertEquals(OnlineCodeUtil.getSkypeCode("bob", true, true, true, true), list.get(0).getCode());
	}

	@Test
	public void imButtonMarkup() {
		String live = OnlineCodeUtil.getSkypeCode("bob");
		assertTrue(live.startsWith("<script type=\"text/javascript\" src=\"http://download.skype.com/"));
		assertTrue(live.contains("<a class='skype-ico' href=\"skype:bob?chat\" rel=\"nofollow\"><img src=\"http://mystatus.skype.com/mediumicon/bob\""));
		assertTrue(live.contains("width=\"26\" height=\"26\" onerror=\"javascript:this.src='http://img.tradehub.example/var/userImages/basket/skype_26.png'\"/></a>"));
		String small = OnlineCodeUtil.getSkypeCode("bob", false, false, true, false);
		assertFalse(small.contains("<script") || small.contains("onerror"));
		assertTrue(small.contains("src=\"http://mystatus.skype.com/smallicon/bob\"") && small.contains("width=\"16\""));
		String fixed = OnlineCodeUtil.getSkypeCode("a\"b'<", true, true);
		assertFalse(fixed.contains("<script") || fixed.contains("onerror") || fixed.contains("mystatus"));
		assertTrue(fixed.contains("skype:a&quot;b&#39;&lt;?chat") && fixed.contains("basket/skype_26.png\""));
		assertEquals("", OnlineCodeUtil.getSkypeCode(" "));

		assertEquals("<a rel=\"nofollow\" target=\"_blank\" href=\"http://settings.messenger.live.com/Conversation/IMMe.aspx?invitee=a&amp;b@live.com&mkt=en-US\">"
				+ "<img style=\"border-style:none;\" alt=\"msn\" src=\"http://messenger.services.live.com/users/a&amp;b@live.com/presenceimage?mkt=en-US\" width=\"16\" height=\"16\" /></a>",
				OnlineCodeUtil.getMSNCode("a&b@live.com"));
		assertEquals("<a rel=\"nofollow\" target=\"_blank\" href=\"http://wpa.qq.com/msgrd?v=3&uin=12345&site=qq&menu=yes\"><img border=\"0\" alt=\"qq\" "
				+ "style=\"width:59px; height:16px\" src=\"http://wpa.qq.com/pa?p=2:12345:46\" /></a>", OnlineCodeUtil.getQQCode("12345"));
		String bigQQ = OnlineCodeUtil.getBigQQCode("800'1");
		assertTrue(bigQQ.contains("'http://bizapp.qq.com/webc.htm?new=0&sid=800\\u00271&eid=&o=&q=7&ref='+document.location"));
		assertEquals("", OnlineCodeUtil.getMSNCode(null));
		assertEquals("", OnlineCodeUtil.getQQCode(""));
		assertEquals("", OnlineCodeUtil.getBigQQCode(" "));
	}

	@Test
	public void onlineCodeRewritesSkypeToSmallAndStatic() {
		OnlineCode oc = code(OnlineCode.TALK_TYPE_SKYPE, "bob", OnlineCodeUtil.getSkypeCode("bob", false));
		assertEquals(OnlineCodeUtil.getSkypeCode("bob", false, false, true), oc.getSmallSkypeCode());
		String fixed = oc.getStaticSkypeCode();
		assertTrue(fixed.contains("<img src=\"http://img.tradehub.example/var/userImages/basket/skype_26.png\"") && !fixed.contains("mystatus"));
		String both = oc.getStaticAndSmallSkypeCode();
		assertTrue(both.contains("src=\"http://img.tradehub.example/var/userImages/basket/skype_16.png\"") && both.contains("width=\"16\" height=\"16\""));
		OnlineCode qq = code(OnlineCode.TALK_TYPE_QQ, "1", "\"26\" /mediumicon/");
		assertEquals("\"26\" /mediumicon/", qq.getSmallSkypeCode());
		assertEquals("\"26\" /mediumicon/", qq.getStaticAndSmallSkypeCode());
		assertNull(code(1, "x", null).getStaticSkypeCode());
	}
}
