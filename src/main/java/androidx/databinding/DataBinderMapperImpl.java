package androidx.databinding;

/**
 * DataBindingUtil's static initialiser does "new androidx.databinding.DataBinderMapperImpl()": the
 * runtime AAR does not ship this class, the app provides it with the mappers of its modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.brareto.architecture.DataBinderMapperImpl());
    addMapper(new com.prilatia.shortdramapush.common.DataBinderMapperImpl());
    addMapper(new com.prilatia.shortdramapush.flutter.DataBinderMapperImpl());
    addMapper(new com.brareto.ui.DataBinderMapperImpl());
    addMapper(new com.brareto.caption_property.DataBinderMapperImpl());
    addMapper(new com.brareto.simple_music_selector.DataBinderMapperImpl());
    addMapper(new com.prilatia.shortdramapush.web.DataBinderMapperImpl());
    // The app's own mapper (com.prilatia.shortdramapush.DataBinderMapperImpl) lists every module's
    // mapper; it is looked up by name, so it joins as soon as it is in the build.
    addMapper("com.prilatia.shortdramapush");
    addMapper(new com.brareto.ms_tl.DataBinderMapperImpl());
    addMapper(new com.brareto.guide.DataBinderMapperImpl());
    addMapper(new com.brareto.voice_actor.DataBinderMapperImpl());
    addMapper(new com.brareto.de_duplicate.DataBinderMapperImpl());
    addMapper(new com.prilatia.shortdramapush.fileTransfer.DataBinderMapperImpl());
    addMapper(new com.brareto.del.subtitle.DataBinderMapperImpl());
    addMapper(new com.prilatia.shortdramapush.videoDeDuplicateNvs.DataBinderMapperImpl());
    addMapper(new com.brareto.ai_video_config.DataBinderMapperImpl());
    addMapper(new com.brareto.crosscutting.DataBinderMapperImpl());
    addMapper(new com.prilatia.shortdramapush.account.DataBinderMapperImpl());
    addMapper(new com.prilatia.shortdramapush.edit.DataBinderMapperImpl());
  }
}
