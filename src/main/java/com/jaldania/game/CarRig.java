package com.jaldania.game;

public class CarRig implements LookupTables {

    public static final void applyWheelSpin(final int rearSpin, final int frontSpin, final org.ixberix.m3g.h[] rig) {
        final int frontWheelModifier = (int) (0.1f * frontSpin);
        final int rearWheelModifier = (int) (0.1f * rearSpin);
        if (rig[18] != null) {
            M3gHelper.setScaleFixedUniform((org.ixberix.m3g.m) rig[18], rearWheelModifier);
            M3gHelper.setScaleFixedUniform((org.ixberix.m3g.m) rig[19], rearWheelModifier);
        }
        if (rig[16] != null) {
            M3gHelper.setScaleFixedUniform((org.ixberix.m3g.m) rig[16], frontWheelModifier);
            M3gHelper.setScaleFixedUniform((org.ixberix.m3g.m) rig[17], frontWheelModifier);
        }
    }

    public static final void applyLaneOffset(final int laneOffset, final org.ixberix.m3g.h[] parts) {
        final org.ixberix.m3g.h wheelRL = parts[22];
        M3gHelper.setRotationFixed(wheelRL, laneOffset, 0, 65536, 0);
        final org.ixberix.m3g.h wheelRR = parts[23];
        // 11796480 is 180 degrees in 16.16 fixed point
        M3gHelper.setRotationFixed(wheelRR, 11796480 + laneOffset, 0, 65536, 0);
    }

    private static void buildFrontWheels(final org.ixberix.m3g.h[] parts, final int carType, final org.ixberix.m3g.h wheel) {
        final int wx = MainGame.rankingRules.getFrontWheelX(carType);
        final int wy = MainGame.rankingRules.getFrontWheelY(carType);
        final int wz = MainGame.rankingRules.getFrontWheelZ(carType);

        final org.ixberix.m3g.e gBody = (org.ixberix.m3g.e) parts[4];

        {
            final org.ixberix.m3g.h wheelFrontLeft = M3gHelper.cloneNode(wheel);
            parts[16] = wheelFrontLeft;
            gBody.a(wheelFrontLeft);
            M3gHelper.setTranslationFixed(wheelFrontLeft, wx, wy, wz);
        }
        {
            final org.ixberix.m3g.h wheelFrontRight = M3gHelper.cloneNode(parts[16]);
            parts[17] = wheelFrontRight;
            gBody.a(wheelFrontRight);
            M3gHelper.setTranslationFixed(wheelFrontRight, -wx, wy, wz);
        }

    }

    // parts: 0 scene, 1 pivot, 2 tail lights, 3 edge group, 4 chassis, 5 body, 6 headlights,
    // 7 wheel set, 8-11 wheels, 12 icon, 13-15 mirrors, 16-19 wheel models,
    // 20-23 wheel groups, 24 edge, 25 glow, 26 shadow
    public static org.ixberix.m3g.h[] buildCar(final int carType, final org.ixberix.m3g.h bodyCar, final org.ixberix.m3g.h wheel,
                                   final org.ixberix.m3g.h bodyNoseGlass, final org.ixberix.m3g.h bodyTailGlass, final org.ixberix.m3g.h fwheelModel,
                                   final org.ixberix.m3g.h rwheelModel, final org.ixberix.m3g.h sideMirror, final org.ixberix.m3g.h roofIcon,
                                   final org.ixberix.m3g.h shadowDisk, final org.ixberix.m3g.h glow, final boolean withEdge) {
        final org.ixberix.m3g.h[] parts = new org.ixberix.m3g.h[27];
        final int lift = MainGame.rankingRules.getLift(carType);

        final org.ixberix.m3g.e gScene = new org.ixberix.m3g.e();
        parts[0] = gScene;
        final org.ixberix.m3g.e gPivot = new org.ixberix.m3g.e();
        parts[1] = gPivot;

        gScene.a(gPivot);
        final org.ixberix.m3g.e gEdge = new org.ixberix.m3g.e();
        parts[3] = gEdge;
        if (withEdge) {
            final org.ixberix.m3g.h mgEdge = MainGame.bitUtils.getNode(1);
            parts[24] = mgEdge;
            M3gHelper.setScaleFixedUniform((org.ixberix.m3g.m) mgEdge, 8388);
            gPivot.a(mgEdge);
            gPivot.a(gEdge);
        } else {
            gPivot.a(gEdge);
        }
        final org.ixberix.m3g.e gBody = new org.ixberix.m3g.e();

        gEdge.a(gBody);
        parts[4] = gBody;
        M3gHelper.setTranslationFixed(gBody, 0, lift, 0);

        final org.ixberix.m3g.h bodyBodyCar = M3gHelper.cloneNode(bodyCar);

        gBody.a(bodyBodyCar);
        parts[5] = bodyBodyCar;
        if (carType < 6 || carType == 8 || carType == 9) {
            M3gHelper.setTranslationFixed(bodyBodyCar, 0, -lift, 0);
        }

        if (bodyNoseGlass != null) {
            final org.ixberix.m3g.h bodyNoseGlass1 = M3gHelper.cloneNode(bodyNoseGlass);
            gBody.a(bodyNoseGlass1);
            parts[6] = bodyNoseGlass1;
            if (carType < 6 || carType == 8 || carType == 9) {
                M3gHelper.setTranslationFixed(bodyNoseGlass1, 0, -lift, 0);
            }
        }

        if (bodyTailGlass != null) {
            final org.ixberix.m3g.h bodyTailGlass1 = M3gHelper.cloneNode(bodyTailGlass);
            gBody.a(bodyTailGlass1);
            parts[2] = bodyTailGlass1;
            if (carType < 6 || carType == 8 || carType == 9) {
                M3gHelper.setTranslationFixed(bodyTailGlass1, 0, -lift, 0);
            }
        }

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

        final org.ixberix.m3g.e gWheelSet = new org.ixberix.m3g.e();
        gEdge.a(gWheelSet);

        parts[7] = gWheelSet;
        M3gHelper.setTranslationFixed(gWheelSet, 0, lift, 0);

        final int frontAxleZ = MainGame.rankingRules.getFrontAxleZ(carType) - 5000;
        final int rearAxleZ = MainGame.rankingRules.getRearAxleZ(carType) - 5000;
        final int indrawBetween = MainGame.rankingRules.getFrontAxleX(carType);
        final int frontWheelY = MainGame.rankingRules.getFrontAxleY(carType);
        final int rearWheelY = MainGame.rankingRules.getRearAxleY(carType);
        final int drawbackBetween = MainGame.rankingRules.getRearAxleX(carType);

        {
            final org.ixberix.m3g.h wheelFR = M3gHelper.cloneNode(wheel);
            parts[10] = wheelFR;
            final org.ixberix.m3g.e gWheelFR = new org.ixberix.m3g.e();
            M3gHelper.setRotationFixed(gWheelFR, 11796480, 0, 65536, 0);
            M3gHelper.setTranslationFixed(gWheelFR, indrawBetween, frontWheelY, frontAxleZ);
            parts[23] = gWheelFR;
            gWheelFR.a(wheelFR);
            gWheelSet.a(gWheelFR);
        }
        {
            final org.ixberix.m3g.h wheelFL = M3gHelper.cloneNode(wheel);
            parts[11] = wheelFL;
            final org.ixberix.m3g.e gWheelFL = new org.ixberix.m3g.e();
            M3gHelper.setTranslationFixed(gWheelFL, -indrawBetween, frontWheelY, frontAxleZ);
            M3gHelper.setRotationFixed(gWheelFL, 0, 0, 65536, 0);
            parts[22] = gWheelFL;
            gWheelFL.a(wheelFL);
            gWheelSet.a(gWheelFL);
        }
        {
            final org.ixberix.m3g.h wheelRL = M3gHelper.cloneNode(wheel);
            parts[9] = wheelRL;
            final org.ixberix.m3g.e gWheelRL = new org.ixberix.m3g.e();
            M3gHelper.setTranslationFixed(gWheelRL, drawbackBetween, rearWheelY, rearAxleZ);
            M3gHelper.setRotationFixed(gWheelRL, 11796480, 0, 65536, 0);
            parts[21] = gWheelRL;

            gWheelRL.a(wheelRL);
            gWheelSet.a(gWheelRL);
        }
        {
            final org.ixberix.m3g.h wheelRR = M3gHelper.cloneNode(wheel);
            parts[8] = wheelRR;
            final org.ixberix.m3g.e gWheelRR = new org.ixberix.m3g.e();
            M3gHelper.setTranslationFixed(gWheelRR, -drawbackBetween, rearWheelY, rearAxleZ);
            M3gHelper.setRotationFixed(gWheelRR, 0, 0, 65536, 0);
            parts[20] = gWheelRR;
            gWheelRR.a(wheelRR);
            gWheelSet.a(gWheelRR);
        }

        if (roofIcon != null) {
            final org.ixberix.m3g.h mgIcon = M3gHelper.cloneNode(roofIcon);
            parts[12] = mgIcon;
            gPivot.a(mgIcon);
            M3gHelper.setTranslationFixed(mgIcon, 0, 100, 0);
        }

        M3gHelper.setScaleUniform(parts[1], 0.128f);
        M3gHelper.resetScale((org.ixberix.m3g.m) parts[5]);
        M3gHelper.resetScale((org.ixberix.m3g.m) parts[11]);
        M3gHelper.resetScale((org.ixberix.m3g.m) parts[10]);
        M3gHelper.resetScale((org.ixberix.m3g.m) parts[8]);
        M3gHelper.resetScale((org.ixberix.m3g.m) parts[9]);
        M3gHelper.resetScale((org.ixberix.m3g.m) parts[2]);
        M3gHelper.resetScale((org.ixberix.m3g.m) parts[16]);
        M3gHelper.resetScale((org.ixberix.m3g.m) parts[17]);
        M3gHelper.resetScale((org.ixberix.m3g.m) parts[18]);
        M3gHelper.resetScale((org.ixberix.m3g.m) parts[19]);
        M3gHelper.resetScale((org.ixberix.m3g.m) parts[14]);
        M3gHelper.resetScale((org.ixberix.m3g.m) parts[15]);

        M3gHelper.setScaleUniform(parts[12], 0.1f);
        M3gHelper.setScaleUniform(parts[26], 0.1f);
        M3gHelper.resetScale((org.ixberix.m3g.m) parts[6]);
        M3gHelper.resetScale((org.ixberix.m3g.m) parts[24]);
        CarRig.resetRig(0, parts);
        return parts;
    }

    public static final void applyWheelRoll(final int wheelAngle, final org.ixberix.m3g.h[] parts) {
        M3gHelper.setRotationFixed(parts[11], wheelAngle, 65536, 0, 0);
        M3gHelper.setRotationFixed(parts[10], -wheelAngle, 65536, 0, 0);
        M3gHelper.setRotationFixed(parts[8], wheelAngle, 65536, 0, 0);
        M3gHelper
                .setRotationFixed(parts[9], -wheelAngle, 65536, 0, 0);
    }

    private static void buildRearWheels(final org.ixberix.m3g.h[] parts, final int carType, final org.ixberix.m3g.h wheel) {
        final int wx = MainGame.rankingRules.getRearWheelX(carType);
        final int wy = MainGame.rankingRules.getRearWheelY(carType);
        final int wz = MainGame.rankingRules.getRearWheelZ(carType);

        final org.ixberix.m3g.e gBody = (org.ixberix.m3g.e) parts[4];

        {
            final org.ixberix.m3g.h wheelRearLeft = M3gHelper.cloneNode(wheel);
            parts[18] = wheelRearLeft;
            gBody.a(wheelRearLeft);
            M3gHelper.setTranslationFixed(wheelRearLeft, wx, wy, wz);
        }
        {
            final org.ixberix.m3g.h wheelRearRight = M3gHelper.cloneNode(parts[18]);
            parts[19] = wheelRearRight;
            gBody.a(wheelRearRight);
            M3gHelper.setTranslationFixed(wheelRearRight, -wx, wy, wz);
        }

    }

    public static final void resetRig(final int wheelerPosition, final org.ixberix.m3g.h[] parts) {

    }

    private static void buildSideMirrors(final org.ixberix.m3g.h[] parts, final int carType, final org.ixberix.m3g.h smObj) {
        final org.ixberix.m3g.e gMirrors = new org.ixberix.m3g.e();
        final org.ixberix.m3g.e gBody = (org.ixberix.m3g.e) parts[4];
        gBody.a(gMirrors);
        parts[13] = gMirrors;

        final int wx = MainGame.rankingRules.getMirrorX(carType);
        final int wy = MainGame.rankingRules.getMirrorY(carType);
        final int wz = MainGame.rankingRules.getMirrorZ(carType);

        {
            final org.ixberix.m3g.h sideMirrorLeft = M3gHelper.cloneNode(smObj);
            gMirrors.a(sideMirrorLeft);
            parts[14] = sideMirrorLeft;
            M3gHelper.setTranslationFixed(sideMirrorLeft, wx, wy, wz);
        }
        {
            final org.ixberix.m3g.h sideMirrorRight = M3gHelper.cloneNode(parts[14]);
            gMirrors.a(sideMirrorRight);
            parts[15] = sideMirrorRight;
            M3gHelper.setTranslationFixed(sideMirrorRight, -wx, wy, wz);
        }
    }

    private static void buildShadow(final org.ixberix.m3g.h[] parts, final int carType, final org.ixberix.m3g.h shadow) {
        final org.ixberix.m3g.h sd = M3gHelper.cloneNode(shadow);
        final org.ixberix.m3g.e gBody = (org.ixberix.m3g.e) parts[4];
        gBody.a(sd);
        parts[26] = sd;
        sd.a(false);
    }

    private static void buildGlow(final org.ixberix.m3g.h[] parts, final int carType, final org.ixberix.m3g.h fresnel) {
        final org.ixberix.m3g.h sd = M3gHelper.cloneNode(fresnel);
        final org.ixberix.m3g.e gBody = (org.ixberix.m3g.e) parts[4];
        gBody.a(sd);
        parts[25] = sd;
        sd.a(false);
    }

}
