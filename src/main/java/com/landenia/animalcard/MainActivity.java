/*
 * Shows a swipeable card per animal with its name, description and an animated background, and
 * plays looping background music plus per-animal voice clips. onCreate starts the music and
 * launches LoadResourcesTask, which fills names, contents and pageViews and then calls initViews
 * to wire the text views, click listeners, custom font and ViewPager adapter. Page changes update
 * the texts and may swap the animation, and clicks on the volume icons or the animal pick a voice
 * file from the current page index. Fields such as musicButton stay null until loading completes.
 */
package com.landenia.animalcard;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landenia.animalcard.adapter.PageAdapter;
import com.landenia.animalcard.audio.AudioPlayer;
import com.showh.bbrsdw.R;

import java.util.ArrayList;

public class MainActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private PageAdapter pagerAdapter;
    private ImageView animalView;
    private TextView nameView;
    private TextView contentView;
    private ImageView volume1;
    private ImageView volume2;
    private ImageView volume3;
    private ImageView volume4;
    ImageView musicButton;
    /**
     * Filled by LoadResourcesTask with one view per animalImages entry, in the same order as the
     * drawables.
     */
    ArrayList pageViews;
    private AudioPlayer voicePlayer;
    AudioPlayer bgmPlayer;
    /**
     * Set true only when the user pauses music with the toggle button, so that onStart then leaves
     * the music paused.
     */
    Boolean musicPaused = false;
    String[] names;
    String[] contents;
    /**
     * Time in ms of the last back press that showed the exit hint; 0 means no press yet.
     */
    private long lastBackPressTime = 0;
    LoadingDialog loadingDialog;
    /**
     * Current background animation of animalView; it is replaced only when page 17 or 18 is
     * selected.
     */
    AnimationDrawable animation;

    /**
     * start() has no effect while the animation runs, so a running one is stopped first to replay
     * it from the start; it does nothing when no animation is set.
     */
    private void restartAnimation() {
        if (animation != null) {
            if (animation.isRunning()) {
                animation.stop();
            }
            animation.setOneShot(false);
            animation.start();
        }
    }

    /**
     * Index i here is page i; names[i] and contents[i] describe it and its voice files are
     * numbered i + 1.
     */
    int [] animalImages = {R.drawable.ji, R.drawable.da_xiang, R.drawable.ban_ma,
            R.drawable.bai_tu, R.drawable.bao, R.drawable.chang_jing_lu, R.drawable.wu_gui, R.drawable.dai_shu, R.drawable.ge_zi,
            R.drawable.gou, R.drawable.hou_zi, R.drawable.hu_die, R.drawable.jing_yu, R.drawable.lang, R.drawable.lao_ying,
            R.drawable.luo_tuo, R.drawable.ma, R.drawable.mao, R.drawable.mao_tou_ying, R.drawable.mei_hua_lu, R.drawable.nai_niu,
            R.drawable.qi_e, R.drawable.qing_ting, R.drawable.qing_wa, R.drawable.shi_zi, R.drawable.song_shu,
            R.drawable.tian_e, R.drawable.xiong, R.drawable.xiong_mao, R.drawable.ying_wu, R.drawable.pang_xie,
            R.drawable.jin_yu, R.drawable.xi_niu, R.drawable.yang, R.drawable.lao_hu};

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only pages 18 and 17 swap the animation; other pages keep whichever was set last, e.g.
        // selecting page 18 and then page 5 keeps xiong_mao_anim.
        if (position == 18) {
            animalView.setBackgroundResource(R.anim.xiong_mao_anim);
            animation = (AnimationDrawable) animalView.getBackground();
        } else if (position == 17) {
            animalView.setBackgroundResource(R.anim.qi_e_anim);
            animation = (AnimationDrawable) animalView.getBackground();
        }

        // names and contents need an entry for every page, or this throws
        // ArrayIndexOutOfBoundsException.
        nameView.setText(names[position]);
        contentView.setText(contents[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 初始化ViewPager和ImageView
        viewPager = findViewById(R.id.vpPic);
        animalView = findViewById(R.id.ivAnimal);
        // Sets an initial animation so restartAnimation and onDestroy have one before any page
        // change.
        animalView.setBackgroundResource(R.anim.qi_e_anim);
        animation = (AnimationDrawable) animalView.getBackground();

        // 背景音乐
        bgmPlayer = new AudioPlayer(getApplicationContext());

        // 语音文件
        voicePlayer = new AudioPlayer(getApplicationContext());

        // 循环播放背景音乐
        bgmPlayer.play("voice/bg.ogg", true);

        // 开始异步加载动物名称和图片
        LoadResourcesTask loader = new LoadResourcesTask(this);
        // The two nulls only fill the varargs; loadResources ignores its parameters.
        loader.execute(new String[]{null, null});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bgmPlayer.release();
        voicePlayer.release();
        // 结束时关掉动画
        if (animation.isRunning()) {
            animation.stop();
        }
    }

    /**
     * Called from LoadResourcesTask.onPostExecute after names, contents and pageViews are filled;
     * called any earlier, it would index null arrays.
     */
    protected void initViews() {
        nameView = findViewById(R.id.tvName);
        contentView = findViewById(R.id.tvContent);
        volume1 = findViewById(R.id.ivVolume1);
        volume2 = findViewById(R.id.ivVolume2);
        volume3 = findViewById(R.id.ivVolume3);
        volume4 = findViewById(R.id.ivVolume4);
        volume1.setOnClickListener(this);
        volume2.setOnClickListener(this);
        volume3.setOnClickListener(this);
        volume4.setOnClickListener(this);
        animalView.setOnClickListener(this);

        // 设置自定义字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "ziti.ttf");
        nameView.setTypeface(typeface);
        contentView.setTypeface(typeface);
        // ViewPager does not fire onPageSelected for the initial page, so page 0's texts are set
        // here.
        nameView.setText(names[0]);
        contentView.setText(contents[0]);

        // 实例化ViewPager适配器
        pagerAdapter = new PageAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        musicButton = findViewById(R.id.ivVolume);
        // musicButton is assigned only here, so music can only be toggled once loading is done.
        musicButton.setOnClickListener(new MusicToggleListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes unless the user paused music with the toggle; a pause made by onPause leaves
        // musicPaused false, so returning to the activity restarts the music.
        if (!bgmPlayer.isPlaying() && !musicPaused) {
            bgmPlayer.resume();
            // musicButton is still null until loading finishes; the layout already shows musicon.
            if (musicButton != null) {
                musicButton.setImageResource(R.drawable.musicon);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If loading hasn't finished, musicButton is null; the music is already paused when the
        // exception is caught, and the voice pause below still runs.
        try {
            bgmPlayer.pause();
            musicButton.setImageResource(R.drawable.musicoff);
        } catch (Exception exception) {

        }
        voicePlayer.pause();
    }

    @Override
    public void onClick(View v) {
        // The voice file is voice/<page+1>_<n>.ogg, e.g. ivVolume1 on page 0 plays voice/1_3.ogg;
        // the suffixes are volume1 _3, volume2 _1, volume3 _2, volume4 _4, and the animal image
        // also _2.
        switch (v.getId()) {
            case R.id.ivVolume1:
                restartAnimation();
                voicePlayer.play("voice/" + (viewPager.getCurrentItem() + 1) + "_3.ogg", false);
                break;
            case R.id.ivVolume2:
                restartAnimation();
                voicePlayer.play("voice/" + (viewPager.getCurrentItem() + 1) + "_1.ogg", false);
                break;
            case R.id.ivVolume3:
                restartAnimation();
                voicePlayer.play("voice/" + (viewPager.getCurrentItem() + 1) + "_2.ogg", false);
                break;
            case R.id.ivVolume4:
                restartAnimation();
                voicePlayer.play("voice/" + (viewPager.getCurrentItem() + 1) + "_4.ogg", false);
                break;
            case R.id.ivAnimal:
            case R.id.vpPic:
                restartAnimation();
                voicePlayer.play("voice/" + (viewPager.getCurrentItem() + 1) + "_2.ogg", false);
                break;
        }
        voicePlayer.getMediaPlayer().setOnCompletionListener(new VoiceCompletionListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second press within 2000 ms of the hint exits: presses at t=0 and t=1500 ms exit,
            // while t=0 and t=2500 ms show the hint again. With lastBackPressTime at 0, the first
            // press shows the hint.
            if(System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // Ends the whole process, not just this activity.
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
