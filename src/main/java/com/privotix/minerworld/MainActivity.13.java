package com.privotix.minerworld;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {
    MainDataBase DB;
    int allMapScale_X, allMapScale_Y;
    int[][] map;
    ObjectData OD__hero;

    int curDungeonNo;

    // Carves one cave sector into the map and scatters objects along its floor and ceiling.
    private void Cave_Sector(int wallType,int sectorSize,int sector_X,int sector_Y, int direction){
        // Tile written on the row just below the open space
        int cameraYPos=16;
        boolean holeTerrainLock=false;
        int holeDistance=8;
        int surfaceFactor=3;
        int curDig=0;
        for(int a=0;a<sectorSize-2;a++){
            // The first three columns and the last three reset to floor row 8 and ceiling row 3 (0
            // in dungeon 0), so every sector starts and ends with the same open rows. For
            // sectorSize 40, a runs 0..37 and the edges are 0–2 and 35–37.
            if(a<3||a>sectorSize-6){
                // Sector edges
                if(curDungeonNo==0)
                    surfaceFactor=0;
                else
                    surfaceFactor=3;
                curDig=0;
                holeTerrainLock=false;
                holeDistance=8;
                cameraYPos=16;
            }else if(wallType==0){
                if(curDungeonNo==0)
                    surfaceFactor=0;
                else
                    surfaceFactor=2;
                curDig=0;
                holeTerrainLock=false;
                holeDistance=9;
                cameraYPos=16;
            }else{
                curDig--;
                if(curDig<=0&&a<sectorSize-6){
                    curDig=RandomCom(2,2);
                    int heightRandom=RandomCom(1,1000);
                    // After a dip (holeTerrainLock set below), the next step always takes this
                    // branch, lifting the floor by one or two rows and restoring floor tile 16.
                    if(heightRandom>820||holeTerrainLock){
                        if(curDungeonNo!=0){
                            surfaceFactor-=1;
                            if(surfaceFactor<2)
                                surfaceFactor=2;
                        }
                        if(heightRandom>910)
                            holeDistance-=2;
                        else
                            holeDistance--;
                        // holeDistance stays in 5..10. This branch floors it at 5, the next caps
                        // it at 9, and only a dip can reach 10.
                        if(holeDistance<5)
                            holeDistance=5;
                        holeTerrainLock=false;
                        cameraYPos=16;
                    }else{
                        if(heightRandom>600){
                            if(curDungeonNo!=0){
                                surfaceFactor+=1;
                                if(surfaceFactor>4)
                                    surfaceFactor=4;
                            }
                            if(heightRandom>710)
                                holeDistance+=2;
                            else
                                holeDistance++;
                            if(holeDistance>9)
                                holeDistance=9;
                            holeTerrainLock=false;
                            cameraYPos=16;
                        }else {
                            // A dip is kept off the first eight and the last ten columns.
                            if (heightRandom > 400 && a > 7 && a < sectorSize - 10) {
                                if(curDungeonNo!=0){
                                    surfaceFactor+=1;
                                    if(surfaceFactor>3)
                                        surfaceFactor=3;
                                }
                                if(heightRandom>500)
                                    holeDistance+=2;
                                else
                                    holeDistance++;
                                if(holeDistance>10)
                                    holeDistance=10;
                                // With -10002, both rows holeDistance+1 and holeDistance+2 get it.
                                // With 17, only the first row does.
                                if(heightRandom>550&&curDungeonNo!=0){
                                    cameraYPos=-10002;
                                }else{
                                    cameraYPos=17;
                                }
                                holeTerrainLock=true;
                            } else {
                                holeTerrainLock=false;
                                cameraYPos=16;
                            }
                        }
                    }
                }
            }
            for(int b=0;b<12;b++){
                if(direction==1){
                    // The right end, the rows below the floor, and the ceiling rows of the first
                    // 20 columns are solid. From column 20 on, the space is open up to row 0.
                    if((a<20&&b<surfaceFactor)||a>sectorSize-6||b>holeDistance){
                        // Only cells that count as solid get the floor tile, so where the space
                        // runs past the floor row no floor tile appears.
                        if(b==holeDistance+1)
                            map[sector_Y+b][sector_X+a]=cameraYPos;
                        else if(cameraYPos==-10002&&b==holeDistance+2)
                            map[sector_Y+b][sector_X+a]=cameraYPos;
                        else
                            map[sector_Y+b][sector_X+a]=16;
                    }else
                        map[sector_Y+b][sector_X+a]=0;
                }else if(direction==2){
                    // The first three columns are solid. Up to column sectorSize-23 the space is
                    // open down to row 11, after that the floor is at holeDistance, and the right
                    // end stays open.
                    if((a>=3&&b>=surfaceFactor)&&(a<=sectorSize-23||b<=holeDistance)){
                        map[sector_Y+b][sector_X+a]=0;
                    }else{
                        if(b==holeDistance+1)
                            map[sector_Y+b][sector_X+a]=cameraYPos;
                        else if(cameraYPos==-10002&&b==holeDistance+2)
                            map[sector_Y+b][sector_X+a]=cameraYPos;
                        else
                            map[sector_Y+b][sector_X+a]=16;
                    }
                }else if(direction==3){
                    if(b>=surfaceFactor&&b<=holeDistance)
                        map[sector_Y+b][sector_X+a]=0;
                    else{
                        if(b==holeDistance+1)
                            map[sector_Y+b][sector_X+a]=cameraYPos;
                        else if(cameraYPos==-10002&&b==holeDistance+2)
                            map[sector_Y+b][sector_X+a]=cameraYPos;
                        else
                            map[sector_Y+b][sector_X+a]=16;
                    }
                }else if(direction==4){
                    // The first three columns are solid. Up to column sectorSize-23 the space is
                    // open up to row 0, after that the ceiling is at surfaceFactor.
                    if(a>=3&&b<=holeDistance&&(a<=sectorSize-23||b>=surfaceFactor))
                        map[sector_Y+b][sector_X+a]=0;
                    else{
                        if(b==holeDistance+1)
                            map[sector_Y+b][sector_X+a]=cameraYPos;
                        else if(cameraYPos==-10002&&b==holeDistance+2)
                            map[sector_Y+b][sector_X+a]=cameraYPos;
                        else
                            map[sector_Y+b][sector_X+a]=16;
                    }
                }else if(direction==5){
                    // The first 20 columns are open below the floor, and the right end is solid.
                    if((a<20&&b>holeDistance)||a>sectorSize-6||b<surfaceFactor){
                        if(b==holeDistance+1)
                            map[sector_Y+b][sector_X+a]=cameraYPos;
                        else if(cameraYPos==-10002&&b==holeDistance+2)
                            map[sector_Y+b][sector_X+a]=cameraYPos;
                        else
                            map[sector_Y+b][sector_X+a]=16;
                    }else
                        map[sector_Y+b][sector_X+a]=0;
                }else if(direction==6) {
                    // This reads the row above the sector, so sector_Y must be at least 1. If that
                    // cell is open (0 or an object), the right part opens upward and the left part
                    // downward; otherwise it is reversed. Both ends are solid, and columns 20 to
                    // sectorSize-23 are open top to bottom.
                    if(map[sector_Y-1][sector_X+sectorSize-6]<=0){
                        if (((a<3||a>sectorSize-6)||(a<20&&b<surfaceFactor)||(a>sectorSize-23&&b>holeDistance))) {
                            if(b==holeDistance+1)
                                map[sector_Y+b][sector_X+a]=cameraYPos;
                            else if(cameraYPos==-10002&&b==holeDistance+2)
                                map[sector_Y+b][sector_X+a]=cameraYPos;
                            else
                                map[sector_Y + b][sector_X + a] = 16;
                        } else
                            map[sector_Y + b][sector_X + a] = 0;
                    }else{
                        if (((a<3||a>sectorSize-6)||(a>sectorSize-23&&b<surfaceFactor)||(a<20&&b>holeDistance))) {
                            if(b==holeDistance+1)
                                map[sector_Y+b][sector_X+a]=cameraYPos;
                            else if(cameraYPos==-10002&&b==holeDistance+2)
                                map[sector_Y+b][sector_X+a]=cameraYPos;
                            else
                                map[sector_Y + b][sector_X + a] = 16;
                        } else
                            map[sector_Y + b][sector_X + a] = 0;
                    }
                } else if(direction==7){
                    // This reads row sector_Y+12, just below the sector, which must exist. If it
                    // is open, the left part opens upward and the right part downward; otherwise
                    // it is reversed.
                    if(map[sector_Y+12][sector_X+sectorSize-6]<=0) {
                        if (a<3||a>sectorSize-6||(a<20&&b>holeDistance)||(a>sectorSize-23&&b<surfaceFactor)) {
                            if(b==holeDistance+1)
                                map[sector_Y+b][sector_X+a]=cameraYPos;
                            else if(cameraYPos==-10002&&b==holeDistance+2)
                                map[sector_Y+b][sector_X+a]=cameraYPos;
                            else
                                map[sector_Y + b][sector_X + a] = 16;
                        } else
                            map[sector_Y + b][sector_X + a] = 0;
                    }else{
                        if (a<3||a>sectorSize-6||(a<20&&b<surfaceFactor)||(a>sectorSize-23&&b>holeDistance)) {
                            if(b==holeDistance+1)
                                map[sector_Y+b][sector_X+a]=cameraYPos;
                            else if(cameraYPos==-10002&&b==holeDistance+2)
                                map[sector_Y+b][sector_X+a]=cameraYPos;
                            else
                                map[sector_Y + b][sector_X + a] = 16;
                        } else
                            map[sector_Y + b][sector_X + a] = 0;
                    }
                }
                // Objects are tested while column a is still being filled, so each check reads
                // columns a-2 to a only, and in column a only rows up to b, the rows already
                // written.
                if(wallType!=0){
                    if(a>9&&a<sectorSize-9) {
                        // There is one draw per cell. The band picks a single generator, and if
                        // its check fails nothing else is tried for that cell.
                        int booleanRandom=RandomCom(1,1000);
                        if (b == holeDistance + 1) {
                            if(booleanRandom>750) {
                                int origin_X, origin_Y;
                                origin_X = sector_X + a - 1;
                                origin_Y = sector_Y + b;
                                // The check starts two rows above floor row b in column a-1, so
                                // the object sits in open rows over solid floor at columns a-2 to
                                // a.
                                if (ObjGen(origin_X, origin_Y - 2)) {
                                    int obj_ID;
                                    if(curDungeonNo==0)
                                        obj_ID=RandomCom(3,2);
                                    else
                                        obj_ID=RandomCom(5,2);
                                    map[origin_Y-2][origin_X] = -obj_ID;
                                }
                            }else if(booleanRandom>500) {
                                int origin_X, origin_Y;
                                origin_X = sector_X + a - 1;
                                origin_Y = sector_Y + b;
                                if (ObjGen(origin_X, origin_Y-2)) {
                                    int obj_ID = RandomCom(7, 2);
                                    // This runs the same check as the >750 band but writes one row
                                    // lower, directly above the floor.
                                    map[origin_Y-1][origin_X] = -obj_ID;
                                }
                            }else if(booleanRandom>200){
                                int origin_X, origin_Y;
                                origin_X = sector_X + a - 1;
                                origin_Y = sector_Y + b;
                                if (GrassGen(origin_X, origin_Y - 2)) {
                                    int obj_ID=10000;
                                    if(curDungeonNo!=0)
                                        obj_ID=9999;
                                    // GrassGen refuses when the cell to the left of this one
                                    // already holds grass, so grass never lies in two neighbouring
                                    // columns of one row.
                                    map[origin_Y-1][origin_X] = -obj_ID;
                                }
                            }
                        }else if(b==holeDistance-1){
                            if(booleanRandom>900) {
                                int origin_X, origin_Y;
                                origin_X = sector_X + a - 1;
                                origin_Y = sector_Y + b;
                                if (AirObjGen(origin_X, origin_Y - 2)) {
                                    int obj_ID = 11;
                                    if(curDungeonNo!=0)
                                        obj_ID=9;
                                    map[origin_Y-2][origin_X] = -obj_ID;
                                }
                            }else if(booleanRandom>600){
                                int origin_X, origin_Y;
                                // This branch uses column a and subtracts one at each use, so its
                                // checks still land on columns a-2 to a. Unlike ObjGen, any
                                // positive value below the floor row counts, 17 included.
                                origin_X = sector_X + a;
                                origin_Y = sector_Y + b;
                                if (AirTorchGen(origin_X-1, origin_Y - 2)) {
                                    if(curDungeonNo==1) {
                                        if (map[origin_Y+1][origin_X-1] <= 0 && map[origin_Y+1][origin_X-1] > -9997) {
                                            if (map[origin_Y+1][origin_X-2] <= 0 && map[origin_Y+1][origin_X-2] > -9997) {
                                                if (map[origin_Y+2][origin_X-1] > 0 && map[origin_Y+2][origin_X-2] > 0) {
                                                    map[origin_Y-1][origin_X-1] = -9997;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }else if(b==surfaceFactor+2){ // Top
                            // Since b is surfaceFactor+2, origin_Y-2 is the first open row under
                            // the ceiling.
                            if(booleanRandom>900) {
                                int origin_X, origin_Y;
                                origin_X = sector_X + a - 1;
                                origin_Y = sector_Y + b;
                                if (AirObjGen(origin_X, origin_Y - 2)) {
                                    int obj_ID = 10;
                                    if(curDungeonNo!=0)
                                        obj_ID=12;
                                    map[origin_Y-2][origin_X] = -obj_ID;
                                }
                            }else if(booleanRandom>800){
                                int origin_X, origin_Y;
                                origin_X = sector_X + a - 1;
                                origin_Y = sector_Y + b;
                                if (AirObjGen(origin_X, origin_Y - 2)&&CeilingObjGen(origin_X,origin_Y-2)) {
                                    if(curDungeonNo==1)
                                        map[origin_Y-2][origin_X] = -13;
                                }
                            }else if(booleanRandom>500){
                                int origin_X, origin_Y;
                                origin_X = sector_X + a - 1;
                                origin_Y = sector_Y + b;
                                if (StalactiteGen(origin_X, origin_Y-2)) {
                                    if(curDungeonNo==1)
                                        map[origin_Y-2][origin_X] = -9998;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If several -1 cells exist, the last in row order wins. If none exists, the hero keeps its
     * old position.
     */
    private void HeroCoordinates(){
        for(int a=0;a<allMapScale_Y;a++){
            for(int b=0;b<allMapScale_X;b++){
                if(map[a][b]==-1){
                    OD__hero.x=b;
                    OD__hero.y=a;
                }
            }
        }
    }

    /**
     * Requires the 2×3 block at rows Y and Y+1 to be free and row Y+2 to hold 1..16 under all
     * three columns. Floor tiles 17 and -10002 therefore never carry these objects.
     */
    private boolean ObjGen(int origin_X, int origin_Y){
        if(AirObjGen(origin_X, origin_Y)) {
            if(map[origin_Y+2][origin_X]>=1&&map[origin_Y+2][origin_X-1]>=1&&map[origin_Y+2][origin_X+1]>=1)
                if(map[origin_Y+2][origin_X]<17&&map[origin_Y+2][origin_X-1]<17&&map[origin_Y+2][origin_X+1]<17)
                    return true;
        }
        return false;
    }

    // Each of the six cells must be empty or hold a value from -10000 to -9997.
    private boolean AirObjGen(int origin_X, int origin_Y){
        if(map[origin_Y][origin_X]!=0&&(map[origin_Y][origin_X]>-9997||map[origin_Y][origin_X]<=-10001))
            return false;
        if(map[origin_Y][origin_X-1]!=0&&(map[origin_Y][origin_X-1]>-9997||map[origin_Y][origin_X-1]<=-10001))
            return false;
        if(map[origin_Y][origin_X+1]!=0&&(map[origin_Y][origin_X+1]>-9997||map[origin_Y][origin_X+1]<=-10001))
            return false;
        if(map[origin_Y+1][origin_X]!=0&&(map[origin_Y+1][origin_X]>-9997||map[origin_Y+1][origin_X]<=-10001))
            return false;
        if(map[origin_Y+1][origin_X-1]!=0&&(map[origin_Y+1][origin_X-1]>-9997||map[origin_Y+1][origin_X-1]<=-10001))
            return false;
        if(map[origin_Y+1][origin_X+1]!=0&&(map[origin_Y+1][origin_X+1]>-9997||map[origin_Y+1][origin_X+1]<=-10001))
            return false;
        return true;
    }

    // Each of the six cells must hold a value from -9996 to 0.
    private boolean AirTorchGen(int origin_X, int origin_Y){
        if(map[origin_Y][origin_X]>0||map[origin_Y][origin_X]<=-9997)
            return false;
        if(map[origin_Y][origin_X-1]>0||map[origin_Y][origin_X-1]<=-9997)
            return false;
        if(map[origin_Y][origin_X+1]>0||map[origin_Y][origin_X+1]<=-9997)
            return false;
        if(map[origin_Y+1][origin_X]>0||map[origin_Y+1][origin_X]<=-9997)
            return false;
        if(map[origin_Y+1][origin_X-1]>0||map[origin_Y+1][origin_X-1]<=-9997)
            return false;
        if(map[origin_Y+1][origin_X+1]>0||map[origin_Y+1][origin_X+1]<=-9997)
            return false;
        return true;
    }

    /**
     * Columns X and X+1 must hold -9996..0 at rows Y and Y+1, and column X needs a floor of 1..16
     * at row Y+2. The caller writes grass at row Y+1, so the cell left of that must not already be
     * grass.
     */
    private boolean GrassGen(int origin_X, int origin_Y){
        if(map[origin_Y+1][origin_X-1]!=-10000&&map[origin_Y+1][origin_X-1]!=-9999)
            if(map[origin_Y][origin_X]<=0&&map[origin_Y][origin_X]>-9997)
                if(map[origin_Y+1][origin_X]<=0&&map[origin_Y+1][origin_X]>-9997)
                    if(map[origin_Y][origin_X+1]<=0&&map[origin_Y][origin_X+1]>-9997)
                        if(map[origin_Y+1][origin_X+1]<=0&&map[origin_Y+1][origin_X+1]>-9997)
                            if(map[origin_Y+2][origin_X]>=1&&map[origin_Y+2][origin_X]<17)
                                return true;
        return false;
    }

    /**
     * Needs a 1..16 ceiling above columns X and X+1, with cells of -9996..0 under it in rows Y and
     * Y+1. No -9998 may sit left of X in row Y, so stalactites are never side by side.
     */
    private boolean StalactiteGen(int origin_X, int origin_Y){
        if(map[origin_Y][origin_X-1]!=-9998)
            if(map[origin_Y-1][origin_X]>=1&&map[origin_Y-1][origin_X]<17)
                if(map[origin_Y-1][origin_X+1]>=1&&map[origin_Y-1][origin_X+1]<17)
                    if(map[origin_Y][origin_X]<=0&&map[origin_Y][origin_X]>-9997)
                        if(map[origin_Y+1][origin_X]<=0&&map[origin_Y+1][origin_X]>-9997)
                            if(map[origin_Y][origin_X+1]<=0&&map[origin_Y][origin_X+1]>-9997)
                                if(map[origin_Y+1][origin_X+1]<=0&&map[origin_Y+1][origin_X+1]>-9997)
                return true;
        return false;
    }

}
