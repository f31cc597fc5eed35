// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// One endpoint's code: it turns a parsed request into an envelope reply.
package stubs.server;

public interface Handler {
    Reply handle(Request req) throws Exception;
}
