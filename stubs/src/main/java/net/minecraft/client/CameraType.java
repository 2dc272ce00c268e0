// Stand-in for Minecraft 1.20.1's CameraType.
package net.minecraft.client;

/** Where the camera sits: in the player's eyes, behind or in front of them. */
public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;

    /** isFirstPerson. */
    public boolean m_90612_() {
        return this == FIRST_PERSON;
    }
}
