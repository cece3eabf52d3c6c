// Stand-in for the CRM Hessian service that CRMWebServiceUtil asks for member types
// (get_cstpye). It answers each member id with the CRM code of the table it was loaded with.
package com.daldalia.stubs;

import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One CRM endpoint, answering Hessian calls posted to any path.
 */
public class CRMServer extends StubServer {

	/** The service as its callers see it. */
	public interface CRMService {
		/** One CRM code per member id, in the same order; null for an id the table lacks. */
		List<String> get_cstpye(List<String> memberIds);
	}

	private final Map<String, String> codes = new HashMap<String, String>();

	private final HessianSkeleton skeleton = new HessianSkeleton(new CRMService() {
		public List<String> get_cstpye(List<String> memberIds) {
			List<String> result = new ArrayList<String>(memberIds.size());
			synchronized (codes) {
				for (String memberId : memberIds) {
					result.add(codes.get(memberId));
				}
			}
			return result;
		}
	}, CRMService.class);

	/** Loads the CRM code of a member id. */
	public void put(String memberId, String code) {
		synchronized (codes) {
			codes.put(memberId, code);
		}
	}

	protected void answer(HttpExchange ex) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		skeleton.invoke(ex.getRequestBody(), out);
		reply(ex, 200, "x-application/hessian", out.toByteArray());
	}

	/** Arguments: port, then memberId=code pairs to load. */
	public static void main(String[] args) throws Exception {
		CRMServer server = new CRMServer();
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			server.put(pair[0], pair.length > 1 ? pair[1] : "");
		}
		System.out.println("CRM stand-in on port " + server.start(Integer.parseInt(args[0])));
	}
}
