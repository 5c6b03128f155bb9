/*
 * Builds a car as a tree of scene-graph groups and cloned meshes, and returns a 27-slot array
 * whose fixed slot layout the other methods index into. buildCar creates the scene, pivot, edge
 * and body groups, then calls the private builders. Each builder reads per-car offsets from
 * MainGame.profileData and hangs a part, or a mirrored left/right pair of clones, under the body
 * group in slot 4, so each builder must run after that slot is filled. The public apply methods
 * later change the scale or rotation of fixed slots, so a change to any slot number has to be made
 * in all of them.
 */
package com.jaldania.game;

public class CarRig implements LookupTables {

    /**
     * Scales the wheel-model pairs by a truncated tenth of each spin value: a rearSpin of 257
     * gives 25. Only slots 18 and 16 are checked for null, because buildRearWheels and
     * buildFrontWheels always fill each pair together.
     */
    public static final void applyWheelSpin(final int rearSpin, final int frontSpin, final org.ixberix.m3g.Node2[] rig) {
        final int frontWheelModifier = (int) (0.1f * frontSpin);
        final int rearWheelModifier = (int) (0.1f * rearSpin);
        if (rig[18] != null) {
            M3gHelper.setScaleFixedUniform((org.ixberix.m3g.Transformable) rig[18], rearWheelModifier);
            M3gHelper.setScaleFixedUniform((org.ixberix.m3g.Transformable) rig[19], rearWheelModifier);
        }
        if (rig[16] != null) {
            M3gHelper.setScaleFixedUniform((org.ixberix.m3g.Transformable) rig[16], frontWheelModifier);
            M3gHelper.setScaleFixedUniform((org.ixberix.m3g.Transformable) rig[17], frontWheelModifier);
        }
    }

    /**
     * Turns the two front wheel groups, slots 22 and 23, about the Y axis by laneOffset; 65536 is
     * the unit axis component in this fixed-point form. Slot 23 keeps the half-turn it was built
     * with, so the two groups stay opposed after the turn.
     */
    public static final void applyLaneOffset(final int laneOffset, final org.ixberix.m3g.Node2[] parts) {
        final org.ixberix.m3g.Node2 wheelRL = parts[22];
        M3gHelper.setRotationFixedAngle(wheelRL, laneOffset, 0, 65536, 0);
        final org.ixberix.m3g.Node2 wheelRR = parts[23];
        // 11796480 is 180 degrees in 16.16 fixed point
        M3gHelper.setRotationFixedAngle(wheelRR, 11796480 + laneOffset, 0, 65536, 0);
    }

    /**
     * Places front wheel models from params 7 to 9: the first clone goes at (wx, wy, wz) in slot
     * 16, and a clone of that at (-wx, wy, wz) in slot 17, mirrored across the body's centre line.
     * Slot 4 must already hold the body group.
     */
    private static void buildFrontWheels(final org.ixberix.m3g.Node2[] parts, final int carType, final org.ixberix.m3g.Node2 wheel) {
        final int wx = MainGame.profileData.getParam7(carType);
        final int wy = MainGame.profileData.getParam8(carType);
        final int wz = MainGame.profileData.getParam9(carType);

        final org.ixberix.m3g.Group gBody = (org.ixberix.m3g.Group) parts[4];

        {
            final org.ixberix.m3g.Node2 wheelFrontLeft = M3gHelper.cloneNode(wheel);
            parts[16] = wheelFrontLeft;
            gBody.addChild(wheelFrontLeft);
            M3gHelper.setPositionFixed(wheelFrontLeft, wx, wy, wz);
        }
        {
            final org.ixberix.m3g.Node2 wheelFrontRight = M3gHelper.cloneNode(parts[16]);
            parts[17] = wheelFrontRight;
            gBody.addChild(wheelFrontRight);
            M3gHelper.setPositionFixed(wheelFrontRight, -wx, wy, wz);
        }

    }

    // parts: 0 scene, 1 pivot, 2 tail lights, 3 edge group, 4 chassis, 5 body, 6 headlights,
    // 7 wheel set, 8-11 wheels, 12 icon, 13-15 mirrors, 16-19 wheel models,
    // 20-23 wheel groups, 24 edge, 25 glow, 26 shadow
    public static org.ixberix.m3g.Node2[] buildCar(final int carType, final org.ixberix.m3g.Node2 bodyCar, final org.ixberix.m3g.Node2 wheel,
                                   final org.ixberix.m3g.Node2 bodyNoseGlass, final org.ixberix.m3g.Node2 bodyTailGlass, final org.ixberix.m3g.Node2 fwheelModel,
                                   final org.ixberix.m3g.Node2 rwheelModel, final org.ixberix.m3g.Node2 sideMirror, final org.ixberix.m3g.Node2 roofIcon,
                                   final org.ixberix.m3g.Node2 shadowDisk, final org.ixberix.m3g.Node2 glow, final boolean withEdge) {
        // Each part goes to a fixed slot of this 27-entry array. Slots whose input model is null
        // stay null, and so does slot 24 when withEdge is false.
        final org.ixberix.m3g.Node2[] parts = new org.ixberix.m3g.Node2[27];
        // The lift from param 0 raises both the body group and the wheel-set group by the same
        // amount, so the body and the wheels rise together.
        final int lift = MainGame.profileData.getParam0(carType);

        final org.ixberix.m3g.Group gScene = new org.ixberix.m3g.Group();
        parts[0] = gScene;
        final org.ixberix.m3g.Group gPivot = new org.ixberix.m3g.Group();
        parts[1] = gPivot;

        gScene.addChild(gPivot);
        final org.ixberix.m3g.Group gEdge = new org.ixberix.m3g.Group();
        parts[3] = gEdge;
        // The edge node from inputManager is used as returned, not cloned. It is scaled, kept in
        // slot 24 and hung on the pivot beside gEdge.
        if (withEdge) {
            final org.ixberix.m3g.Node2 mgEdge = MainGame.inputManager.getNode(1);
            parts[24] = mgEdge;
            M3gHelper.setScaleFixedUniform((org.ixberix.m3g.Transformable) mgEdge, 8388);
            gPivot.addChild(mgEdge);
            gPivot.addChild(gEdge);
        } else {
            gPivot.addChild(gEdge);
        }
        final org.ixberix.m3g.Group gBody = new org.ixberix.m3g.Group();

        gEdge.addChild(gBody);
        parts[4] = gBody;
        M3gHelper.setPositionFixed(gBody, 0, lift, 0);

        final org.ixberix.m3g.Node2 bodyBodyCar = M3gHelper.cloneNode(bodyCar);

        gBody.addChild(bodyBodyCar);
        parts[5] = bodyBodyCar;
        // For car types below 6 and types 8 and 9, the body mesh is moved down by lift, which
        // cancels the group's lift. With lift 300 the group sits at y 300 and the mesh at -300, so
        // the mesh ends at y 0 under gEdge. The nose and tail glass below follow the same rule,
        // and other types keep the lift.
        if (carType < 6 || carType == 8 || carType == 9) {
            M3gHelper.setPositionFixed(bodyBodyCar, 0, -lift, 0);
        }

        if (bodyNoseGlass != null) {
            final org.ixberix.m3g.Node2 bodyNoseGlass1 = M3gHelper.cloneNode(bodyNoseGlass);
            gBody.addChild(bodyNoseGlass1);
            parts[6] = bodyNoseGlass1;
            if (carType < 6 || carType == 8 || carType == 9) {
                M3gHelper.setPositionFixed(bodyNoseGlass1, 0, -lift, 0);
            }
        }

        if (bodyTailGlass != null) {
            final org.ixberix.m3g.Node2 bodyTailGlass1 = M3gHelper.cloneNode(bodyTailGlass);
            gBody.addChild(bodyTailGlass1);
            parts[2] = bodyTailGlass1;
            if (carType < 6 || carType == 8 || carType == 9) {
                M3gHelper.setPositionFixed(bodyTailGlass1, 0, -lift, 0);
            }
        }

        // Each optional builder runs only when its model is given. All of them attach under slot
        // 4, which was set above.
        if (fwheelModel != null) {
            buildFrontWheels(parts, carType, fwheelModel);
        }

        if (rwheelModel != null) {
            buildRearWheels(parts, carType, rwheelModel);
        }

        if (sideMirror != null) {
            buildSideMirrors(parts, carType, sideMirror);
        }

        if (shadowDisk != null) {
            buildShadow(parts, carType, shadowDisk);
        }

        if (glow != null) {
            buildGlow(parts, carType, glow);
        }

        final org.ixberix.m3g.Group gWheelSet = new org.ixberix.m3g.Group();
        gEdge.addChild(gWheelSet);

        parts[7] = gWheelSet;
        M3gHelper.setPositionFixed(gWheelSet, 0, lift, 0);

        // Axle z values are stored offset by 5000: a param3 of 6200 puts the front axle at z 1200,
        // and any value below 5000 puts it on the negative side.
        final int frontAxleZ = MainGame.profileData.getParam3(carType) - 5000;
        final int rearAxleZ = MainGame.profileData.getParam6(carType) - 5000;
        // Front wheels sit at plus or minus param1 in x and rear wheels at plus or minus param4,
        // each pair at its own height (param2 front, param5 rear).
        final int indrawBetween = MainGame.profileData.getParam1(carType);
        final int frontWheelY = MainGame.profileData.getParam2(carType);
        final int rearWheelY = MainGame.profileData.getParam5(carType);
        final int drawbackBetween = MainGame.profileData.getParam4(carType);

        {
            // The groups on the positive-x side (slots 23 and 21) are turned a half-turn about Y
            // and those on the negative side are not, so the same wheel mesh appears mirrored. The
            // meshes go in slots 8 to 11 and their groups in 20 to 23.
            final org.ixberix.m3g.Node2 wheelFR = M3gHelper.cloneNode(wheel);
            parts[10] = wheelFR;
            final org.ixberix.m3g.Group gWheelFR = new org.ixberix.m3g.Group();
            M3gHelper.setRotationFixedAngle(gWheelFR, 11796480, 0, 65536, 0);
            M3gHelper.setPositionFixed(gWheelFR, indrawBetween, frontWheelY, frontAxleZ);
            parts[23] = gWheelFR;
            gWheelFR.addChild(wheelFR);
            gWheelSet.addChild(gWheelFR);
        }
        {
            final org.ixberix.m3g.Node2 wheelFL = M3gHelper.cloneNode(wheel);
            parts[11] = wheelFL;
            final org.ixberix.m3g.Group gWheelFL = new org.ixberix.m3g.Group();
            M3gHelper.setPositionFixed(gWheelFL, -indrawBetween, frontWheelY, frontAxleZ);
            M3gHelper.setRotationFixedAngle(gWheelFL, 0, 0, 65536, 0);
            parts[22] = gWheelFL;
            gWheelFL.addChild(wheelFL);
            gWheelSet.addChild(gWheelFL);
        }
        {
            final org.ixberix.m3g.Node2 wheelRL = M3gHelper.cloneNode(wheel);
            parts[9] = wheelRL;
            final org.ixberix.m3g.Group gWheelRL = new org.ixberix.m3g.Group();
            M3gHelper.setPositionFixed(gWheelRL, drawbackBetween, rearWheelY, rearAxleZ);
            M3gHelper.setRotationFixedAngle(gWheelRL, 11796480, 0, 65536, 0);
            parts[21] = gWheelRL;

            gWheelRL.addChild(wheelRL);
            gWheelSet.addChild(gWheelRL);
        }
        {
            final org.ixberix.m3g.Node2 wheelRR = M3gHelper.cloneNode(wheel);
            parts[8] = wheelRR;
            final org.ixberix.m3g.Group gWheelRR = new org.ixberix.m3g.Group();
            M3gHelper.setPositionFixed(gWheelRR, -drawbackBetween, rearWheelY, rearAxleZ);
            M3gHelper.setRotationFixedAngle(gWheelRR, 0, 0, 65536, 0);
            parts[20] = gWheelRR;
            gWheelRR.addChild(wheelRR);
            gWheelSet.addChild(gWheelRR);
        }

        // The roof icon hangs on the pivot rather than the body, 100 units up, so it takes neither
        // the body lift nor the edge group's transform.
        if (roofIcon != null) {
            final org.ixberix.m3g.Node2 mgIcon = M3gHelper.cloneNode(roofIcon);
            parts[12] = mgIcon;
            gPivot.addChild(mgIcon);
            M3gHelper.setPositionFixed(mgIcon, 0, 100, 0);
        }

        // Scaling the pivot by 0.128 shrinks the whole car, since every part except the scene
        // group hangs below it. The calls that follow then set scale on single parts, with slots
        // 12 and 26 at 0.1.
        M3gHelper.setScaleUniform(parts[1], 0.128f);
        M3gHelper.resetScale((org.ixberix.m3g.Transformable) parts[5]);
        M3gHelper.resetScale((org.ixberix.m3g.Transformable) parts[11]);
        M3gHelper.resetScale((org.ixberix.m3g.Transformable) parts[10]);
        M3gHelper.resetScale((org.ixberix.m3g.Transformable) parts[8]);
        M3gHelper.resetScale((org.ixberix.m3g.Transformable) parts[9]);
        M3gHelper.resetScale((org.ixberix.m3g.Transformable) parts[2]);
        M3gHelper.resetScale((org.ixberix.m3g.Transformable) parts[16]);
        M3gHelper.resetScale((org.ixberix.m3g.Transformable) parts[17]);
        M3gHelper.resetScale((org.ixberix.m3g.Transformable) parts[18]);
        M3gHelper.resetScale((org.ixberix.m3g.Transformable) parts[19]);
        M3gHelper.resetScale((org.ixberix.m3g.Transformable) parts[14]);
        M3gHelper.resetScale((org.ixberix.m3g.Transformable) parts[15]);

        M3gHelper.setScaleUniform(parts[12], 0.1f);
        M3gHelper.setScaleUniform(parts[26], 0.1f);
        M3gHelper.resetScale((org.ixberix.m3g.Transformable) parts[6]);
        M3gHelper.resetScale((org.ixberix.m3g.Transformable) parts[24]);
        CarRig.resetRig(0, parts);
        return parts;
    }

    /**
     * Rolls the four wheel meshes about their local X axis. Slots 10 and 9 sit in the half-turned
     * groups, where local X points the other way, so they get the negated angle and all four
     * wheels roll in the same world direction.
     */
    public static final void applyWheelRoll(final int wheelAngle, final org.ixberix.m3g.Node2[] parts) {
        M3gHelper.setRotationFixedAngle(parts[11], wheelAngle, 65536, 0, 0);
        M3gHelper.setRotationFixedAngle(parts[10], -wheelAngle, 65536, 0, 0);
        M3gHelper.setRotationFixedAngle(parts[8], wheelAngle, 65536, 0, 0);
        M3gHelper
                .setRotationFixedAngle(parts[9], -wheelAngle, 65536, 0, 0);
    }

    /**
     * Follows the same pattern as buildFrontWheels, using params 10 to 12 and filling slots 18 and
     * 19.
     */
    private static void buildRearWheels(final org.ixberix.m3g.Node2[] parts, final int carType, final org.ixberix.m3g.Node2 wheel) {
        final int wx = MainGame.profileData.getParam10(carType);
        final int wy = MainGame.profileData.getParam11(carType);
        final int wz = MainGame.profileData.getParam12(carType);

        final org.ixberix.m3g.Group gBody = (org.ixberix.m3g.Group) parts[4];

        {
            final org.ixberix.m3g.Node2 wheelRearLeft = M3gHelper.cloneNode(wheel);
            parts[18] = wheelRearLeft;
            gBody.addChild(wheelRearLeft);
            M3gHelper.setPositionFixed(wheelRearLeft, wx, wy, wz);
        }
        {
            final org.ixberix.m3g.Node2 wheelRearRight = M3gHelper.cloneNode(parts[18]);
            parts[19] = wheelRearRight;
            gBody.addChild(wheelRearRight);
            M3gHelper.setPositionFixed(wheelRearRight, -wx, wy, wz);
        }

    }

    public static final void resetRig(final int wheelerPosition, final org.ixberix.m3g.Node2[] parts) {

    }

    /**
     * The mirrors get their own group in slot 13 under the body. The left mirror goes at (wx, wy,
     * wz) from params 13 to 15 in slot 14, and a copy at -wx goes in slot 15.
     */
    private static void buildSideMirrors(final org.ixberix.m3g.Node2[] parts, final int carType, final org.ixberix.m3g.Node2 smObj) {
        final org.ixberix.m3g.Group gMirrors = new org.ixberix.m3g.Group();
        final org.ixberix.m3g.Group gBody = (org.ixberix.m3g.Group) parts[4];
        gBody.addChild(gMirrors);
        parts[13] = gMirrors;

        final int wx = MainGame.profileData.getParam13(carType);
        final int wy = MainGame.profileData.getParam14(carType);
        final int wz = MainGame.profileData.getParam15(carType);

        {
            final org.ixberix.m3g.Node2 sideMirrorLeft = M3gHelper.cloneNode(smObj);
            gMirrors.addChild(sideMirrorLeft);
            parts[14] = sideMirrorLeft;
            M3gHelper.setPositionFixed(sideMirrorLeft, wx, wy, wz);
        }
        {
            final org.ixberix.m3g.Node2 sideMirrorRight = M3gHelper.cloneNode(parts[14]);
            gMirrors.addChild(sideMirrorRight);
            parts[15] = sideMirrorRight;
            M3gHelper.setPositionFixed(sideMirrorRight, -wx, wy, wz);
        }
    }

    /**
     * The shadow clone is attached to the body with rendering turned off, so it stays invisible
     * until rendering is enabled on slot 26.
     */
    private static void buildShadow(final org.ixberix.m3g.Node2[] parts, final int carType, final org.ixberix.m3g.Node2 shadow) {
        final org.ixberix.m3g.Node2 sd = M3gHelper.cloneNode(shadow);
        final org.ixberix.m3g.Group gBody = (org.ixberix.m3g.Group) parts[4];
        gBody.addChild(sd);
        parts[26] = sd;
        sd.setRenderingEnabled(false);
    }

    /**
     * Works like buildShadow, but for the glow model, which is stored hidden in slot 25.
     */
    private static void buildGlow(final org.ixberix.m3g.Node2[] parts, final int carType, final org.ixberix.m3g.Node2 fresnel) {
        final org.ixberix.m3g.Node2 sd = M3gHelper.cloneNode(fresnel);
        final org.ixberix.m3g.Group gBody = (org.ixberix.m3g.Group) parts[4];
        gBody.addChild(sd);
        parts[25] = sd;
        sd.setRenderingEnabled(false);
    }

}
