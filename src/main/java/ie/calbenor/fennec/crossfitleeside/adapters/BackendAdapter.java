/*
 * Declares the server's endpoints for Retrofit, which builds the implementation in
 * Core.getRestService. Each method returns nothing and answers through its callback, so every call
 * is asynchronous. SyncHelper wraps these callbacks and stores the results.
 */
package ie.calbenor.fennec.crossfitleeside.adapters;

import ie.calbenor.fennec.crossfitleeside.adapters.responses.SimpleResponse;
import ie.calbenor.fennec.crossfitleeside.models.Branch;
import ie.calbenor.fennec.crossfitleeside.models.Membership;
import ie.calbenor.fennec.crossfitleeside.models.PaymentMethod;
import ie.calbenor.fennec.crossfitleeside.models.Plan;
import ie.calbenor.fennec.crossfitleeside.models.TermsAndConditions;
import ie.calbenor.fennec.crossfitleeside.models.User;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * The server's API. Callbacks run on the main thread.
 */
public interface BackendAdapter {
    @GET("/branches")
    void getBranches(Callback<List<Branch>> callback);

    /**
     * The branch id replaces {branch} in the path; the same holds for the other branch lists.
     */
    @GET("/branches/{branch}/memberships")
    void getMemberships(@Path("branch") String branchId, Callback<List<Membership>> callback);

    @GET("/branches/{branch}/plans")
    void getPlans(@Path("branch") String branchId, Callback<List<Plan>> callback);

    @GET("/branches/{branch}/terms")
    void getTerms(@Path("branch") String branchId, Callback<List<TermsAndConditions>> callback);

    /**
     * Typed as a raw Response, so the sync can copy the body bytes to a file without conversion.
     */
    @GET("/assets/{name}")
    void getAsset(@Path("name") String name, Callback<Response> callback);

    /**
     * Sends email and password as a form-encoded body, not in the URL.
     */
    @FormUrlEncoded
    @POST("/login")
    void login(@Field("email") String email, @Field("password") String password, Callback<User> callback);

    @GET("/users/{user}")
    void getUser(@Path("user") String userId, Callback<User> callback);

    @FormUrlEncoded
    @POST("/users/{user}/card")
    void saveCard(@Path("user") String userId, @Field("number") String number, Callback<PaymentMethod> callback);

    @DELETE("/users/{user}/card")
    void removeCard(@Path("user") String userId, Callback<SimpleResponse> callback);

    /**
     * Just the plan's id goes in the body; the user is named in the path.
     */
    @FormUrlEncoded
    @POST("/users/{user}/memberships")
    void buyMembership(@Path("user") String userId, @Field("planId") String planId, Callback<SimpleResponse> callback);

    @FormUrlEncoded
    @POST("/users/{user}/terms")
    void userAcceptTerm(@Path("user") String userId, @Field("type") String type, Callback<SimpleResponse> callback);
}
