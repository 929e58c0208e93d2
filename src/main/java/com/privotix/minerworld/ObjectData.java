package com.privotix.minerworld;

//----------------------------------------------
// 오브젝트(몹)
//----------------------------------------------
class ObjectData{
    // 오브젝트 기타
    float x, y;      // 현재위치
    float spd_X, spd_Y;        // 오브젝트 이동속도
    int objNo;          // 오브젝트 번호
    int imgvNo;         // 이미지작게번호.(Bitmap 변수리스트)
    float scale_X, scale_Y;     // 이미지축소비율
    float scaleImgv_X, scaleImgv_Y;  // 이미지축소비율
    int dir;        // 이미지 현재방향
    int predir;     // 이미지 이전방향
    int action;     // 행동
    int preact;     // 이전행동
    long life;          // 적 체력
    int gen_X;         // 창조위치
    int gen_Y;
    boolean appear;     // 등장여부
    int invinTimer;     // 무적타이머
    int actionTimer;    // 행동시간
    int more;           // 기타
}
