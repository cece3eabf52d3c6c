package com.daldalia.commons.util.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.entity.cn.VoIP;
import com.daldalia.commons.page.ListResult;
import com.daldalia.commons.util.DateUtil;
import com.daldalia.stubs.VoIPServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class VoIPUtilTest {

	private static final VoIPServer server = new VoIPServer(100000);

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("com.daldalia.commons.voip.host", "localhost:" + server.start(0));
		server.putFeeMode(VoIPUtil.GOLD_FEEID, "gold", 15, 0);
		server.putFeeMode(VoIPUtil.FREE_FEEID, "free", 20, 0);
	}

	@AfterClass
	public static void tearDown() {
		server.stop();
	}

	private static VoIP find(List<VoIP> list, String feeName) {
		for (VoIP voip : list) {
			if (feeName.equals(voip.getFeeName())) {
				return voip;
			}
		}
		return null;
	}

	@Test
	public void createModifyAndListUsers() {
		assertFalse(VoIPUtil.isRegister("this-u1"));
		VoIPUtil.createUser("this-u1", "Li", "075500000001", "示例公司");
		assertTrue(VoIPUtil.isRegister("this-u1"));
		assertTrue(VoIPUtil.modifyUser("this-u1", "王", "075500000002", "示例公司"));
		ListResult<VoIP> users = VoIPUtil.getUserList(VoIP.class, "this-u1", 1, 10);
		VoIP user = users.getList().get(0);
		assertEquals("this-u1", user.getMemberId());
		assertEquals("王", user.getContact());
		assertEquals("075500000002", user.getTel());
		assertEquals("示例公司", user.getComName());
		assertEquals(0.0, user.getMoney(), 0);
		assertEquals(1, users.getPage().getResultTotal());
	}

	@Test
	public void userListPagesAllMembersAndUnknownUsersAreRefused() {
		VoIPUtil.createUser("u2", "A", "1", "B");
		VoIPUtil.createUser("u3", "A", "1", "B");
		VoIPUtil.createUser("u3", "C", "2", "D"); // taken: nothing changes
		assertEquals("A", VoIPUtil.getUserList(VoIP.class, "u3", 0, 10).getList().get(0).getContact());
		ListResult<VoIP> all = VoIPUtil.getUserList(VoIP.class, null, 1, 100);
		assertTrue(all.getList().size() >= 2);
		assertEquals(all.getList().size(), all.getPage().getResultTotal());
		ListResult<VoIP> second = VoIPUtil.getUserList(VoIP.class, "", 2, 1);
		assertEquals(all.getList().get(1).getMemberId(), second.getList().get(0).getMemberId());
		assertEquals(2, second.getPage().getPageNo());

		assertFalse(VoIPUtil.modifyUser("nobody", "A", "1", "B"));
		assertEquals(0, VoIPUtil.getUserList(VoIP.class, "nobody", 1, 10).getList().size());
	}

	@Test
	public void feeModesAreListedAddedModifiedAndDeleted() {
		assertEquals(VoIPUtil.FREE_FEEID, VoIPUtil.getFeeModeByMemberType(VoIP.class, 1).getFeeId());
		assertEquals(VoIPUtil.GOLD_FEEID, VoIPUtil.getFeeModeByMemberType(VoIP.class, 2).getFeeId());
		assertEquals(0.2, VoIPUtil.getFeeModeByFeeId(VoIP.class, VoIPUtil.FREE_FEEID).getRate(), 1e-9);

		assertTrue(VoIPUtil.addFeeMode("trial", 0.12, 0.3));
		VoIP trial = find(VoIPUtil.getFeeModeList(VoIP.class), "trial");
		assertEquals(0.12, trial.getRate(), 1e-9);
		assertEquals(0.3, trial.getTirate(), 1e-9);
		assertTrue(VoIPUtil.modifyFeeMode(trial.getFeeId(), "trial2", 0.25, 0));
		assertEquals(0.25, VoIPUtil.getFeeModeByFeeId(VoIP.class, trial.getFeeId()).getRate(), 1e-9);
		assertTrue(VoIPUtil.delFeeMode(trial.getFeeId()));
		assertNull(VoIPUtil.getFeeModeByFeeId(VoIP.class, trial.getFeeId()));
		assertFalse(VoIPUtil.delFeeMode(trial.getFeeId()));
		assertFalse(VoIPUtil.modifyFeeMode(trial.getFeeId(), "x", 1, 1));
		// the gold and free modes are never deleted
		assertFalse(VoIPUtil.delFeeMode(VoIPUtil.GOLD_FEEID));
		assertNotNull(VoIPUtil.getFeeModeByFeeId(VoIP.class, VoIPUtil.GOLD_FEEID));
	}

	@Test
	public void rechargesBalancesAndTheirDetails() {
		VoIPUtil.createUser("r1", "A", "1", "B");
		double agent = VoIPUtil.getAgentBlance();
		assertTrue(VoIPUtil.rechargeFirst("r1", 2));
		assertTrue(VoIPUtil.rechargeFirst("r1", 1));
		assertTrue(VoIPUtil.rechargeUser("r1", 0.3));
		assertEquals(17.8, VoIPUtil.getBalanceByUser("r1"), 1e-9);
		assertEquals(agent - 17.8, VoIPUtil.getAgentBlance(), 1e-9);
		assertFalse(VoIPUtil.rechargeUser("nobody", 1));
		assertFalse(VoIPUtil.rechargeUser("r1", agent)); // more than the agent has left
		assertEquals(0.0, VoIPUtil.getBalanceByUser("nobody"), 0);

		String today = new DateUtil().getDate();
		ListResult<VoIP> detail = VoIPUtil.getRechargeDetail(VoIP.class, "r1", today, today, 1, 2);
		assertEquals(3, detail.getPage().getResultTotal());
		assertEquals(2, detail.getList().size());
		assertEquals("r1", detail.getList().get(0).getMemberId());
		assertEquals(15.0, detail.getList().get(0).getMoney(), 1e-9);
		assertTrue(detail.getList().get(0).getDateTime().matches(today + " \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(0, VoIPUtil.getRechargeDetail(VoIP.class, "r1", "2000-01-01", "2000-12-31", 1, 10).getList().size());
		assertTrue(VoIPUtil.getRechargeDetail(VoIP.class, null, "", "", 1, 100).getPage().getResultTotal() >= 3);
		List<VoIP> agentDetail = VoIPUtil.getAgentRechargeDetail(VoIP.class, 1, 100).getList();
		assertEquals("his-r1", agentDetail.get(agentDetail.size() - 1).getUser());
	}

	@Test
	public void linesAreCreatedModifiedAndCalledAndTheirCallsListed() {
		VoIPUtil.createUser("l1", "A", "1", "B");
		assertNull(VoIPUtil.getLinkByUser(VoIP.class, "l1", 0, true));
		String linkId = VoIPUtil.createLink("l1", 0, true, "075500000001", VoIPUtil.FREE_FEEID);
		String staffLink = VoIPUtil.createLink("l1", 9, false, "075500000002", VoIPUtil.GOLD_FEEID);
		VoIP link = VoIPUtil.getLinkByUser(VoIP.class, "l1", 0, true);
		assertEquals(linkId, link.getLinkId());
		assertEquals("default", link.getLinkName());
		assertEquals("075500000001", link.getTel());
		assertEquals("free", link.getFeeName());
		assertEquals("l1", link.getMemberId());
		assertEquals(staffLink, VoIPUtil.getLinkByUser(VoIP.class, "l1", 9, false).getLinkId());

		assertTrue(VoIPUtil.modifyLinkPhone(linkId, "075500000003"));
		assertTrue(VoIPUtil.ModifyLinkFeeId(linkId, VoIPUtil.GOLD_FEEID));
		assertEquals(VoIPUtil.GOLD_FEEID, VoIPUtil.getLinkByUser(VoIP.class, "l1", 0, true).getFeeId());
		assertTrue(VoIPUtil.modifyLinkAll(linkId, "075500000004", VoIPUtil.FREE_FEEID, 0, true));
		assertEquals("075500000004", VoIPUtil.getLinkByUser(VoIP.class, "l1", 0, true).getTel());
		assertNull(VoIPUtil.createLink("nobody", 0, true, "1", VoIPUtil.FREE_FEEID));
		assertNull(VoIPUtil.createLink("l1", 1, false, "1", 999));
		assertFalse(VoIPUtil.modifyLinkPhone("999", "1"));
		assertFalse(VoIPUtil.ModifyLinkFeeId(linkId, 999));

		assertTrue(VoIPUtil.call2LinkA(linkId, "13900000000"));
		assertFalse(VoIPUtil.call2LinkA("999", "13900000000"));
		String month = new DateUtil().getDate().substring(0, 7);
		VoIP call = VoIPUtil.getVoiceDetailByUser(VoIP.class, "l1", month, 1, 10).getList().get(0);
		assertEquals("075500000004", call.getTeling());
		assertEquals("13900000000", call.getTeled());
		assertEquals(1, VoIPUtil.getVoiceDetailByLinkId(VoIP.class, linkId, month, 1, 10).getPage().getResultTotal());
		assertEquals(0, VoIPUtil.getVoiceDetailByLinkId(VoIP.class, staffLink, month, 1, 10).getList().size());
		assertEquals(0, VoIPUtil.getVoiceDetailByUser(VoIP.class, "l1", "2000-01", 1, 10).getList().size());
	}

	@Test
	public void isTelTakesTenToFifteenDigits() {
		assertTrue(VoIPUtil.isTel("13800000000"));
		assertTrue(VoIPUtil.isTel("075500000000000"));
		assertFalse(VoIPUtil.isTel("123456789"));
		assertFalse(VoIPUtil.isTel("0755000000000000"));
		assertFalse(VoIPUtil.isTel("1380000000a"));
		assertFalse(VoIPUtil.isTel(" "));
	}
}
