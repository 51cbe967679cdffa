/*
 * Thrown by a route to refuse a request; StubServer catches it and replies answer() with HTTP 200.
 */
package stubserver;

/**
 * A refused request: answered as {"status":status,"message":message}
 */
public class Fail extends RuntimeException {

	public final int status;

	public Fail(int status, String message) {
		super(message);
		this.status = status;
	}

	Ans answer() {
		Ans a = new Ans();
		a.put("status", status);
		a.put("message", getMessage());
		return a;
	}
}
