// Stand-in for the Facebook sign-in service, used by the app here since the real SDK isn't available.
// A test sets the signed-in profile with Profile.setCurrentProfile(new Profile(...)); null means nobody is signed in.
package com.facebook;

public class Profile {

    private static Profile currentProfile;

    private final String id;
    private final String name;
    private final String email;
    private final String gender;
    private final String pictureUrl;

    public Profile(String id, String name, String email, String gender, String pictureUrl) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.gender = gender;
        this.pictureUrl = pictureUrl;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public String toString() {
        return "Profile{id=" + id + ", name=" + name + "}";
    }
}
