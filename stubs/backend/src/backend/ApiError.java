// Part of the stand-in for the app's backend API server (see BackendServer): error answers.
package backend;

/** An error answer: an HTTP status and the app's error code (none for 401). */
final class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;
    final int status;
    final String code;

    private ApiError(int status, String code) {
        super(code);
        this.status = status;
        this.code = code;
    }

    static ApiError bad(String code) {
        return new ApiError(400, code);
    }

    static ApiError bad(int status, String code) {
        return new ApiError(status, code);
    }

    static ApiError unauthorized() {
        return new ApiError(401, null);
    }
}
