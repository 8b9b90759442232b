/*
 * Connects to a Zero address over plaintext, taken from the first argument or else localhost:5080,
 * and runs the protos.Zero calls in a fixed order, printing every answer on one line. Blocking,
 * future and async stubs all share one channel, and the finally block shuts it down even when a
 * call throws. The transaction calls come last because they use a start timestamp leased just
 * before them.
 */
package io.dgraph;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.stub.StreamObserver;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A caller of the library: makes each of the eight calls of protos.Zero and prints the answers. */
public class ZeroExample {

  public static void main(String[] args) throws Exception {
    ManagedChannel channel = ManagedChannelBuilder
        .forTarget(args.length > 0 ? args[0] : "localhost:5080").usePlaintext().build();
    try {
      ZeroGrpc.ZeroBlockingStub blocking = ZeroGrpc.newBlockingStub(channel);
      for (String addr : new String[] {"localhost:7080", "localhost:7081"}) {
        // Each member is sent with no id and group 1, so the address is the only thing that
        // differs between the two connects.
        print("Connect", blocking.connect(
            DgraphProto.Member.newBuilder().setGroupId(1).setAddr(addr).build()));
      }
      DgraphProto.Num five = DgraphProto.Num.newBuilder().setVal(5).build();
      print("AssignUids", blocking.assignUids(five));
      print("Timestamps", blocking.timestamps(five));

      ZeroGrpc.ZeroFutureStub future = ZeroGrpc.newFutureStub(channel);
      for (int groupId = 1; groupId <= 2; groupId++) {
        // get waits at most ten seconds for each answer and throws a TimeoutException if none has
        // arrived by then.
        print("ShouldServe", future.shouldServe(DgraphProto.Tablet.newBuilder()
            .setGroupId(groupId).setPredicate("name").build()).get(10, TimeUnit.SECONDS));
      }

      // Either onError or onCompleted counts this down, so the wait below ends however the server
      // closes the stream.
      CountDownLatch done = new CountDownLatch(1);
      StreamObserver<DgraphProto.Group> update = ZeroGrpc.newStub(channel).update(
          new StreamObserver<DgraphProto.MembershipState>() {
            @Override public void onNext(DgraphProto.MembershipState state) {
              print("Update", state);
            }
            @Override public void onError(Throwable t) {
              System.out.println("Update failed: " + t);
              done.countDown();
            }
            @Override public void onCompleted() {
              done.countDown();
            }
          });
      for (int groupId = 2; groupId <= 3; groupId++) {
        // Group 2 gets member 12 at localhost:7082 and group 3 gets member 13 at localhost:7083;
        // each map key equals the member's id.
        update.onNext(DgraphProto.Group.newBuilder().putMembers(10L + groupId, DgraphProto.Member
            .newBuilder().setId(10L + groupId).setGroupId(groupId).setAddr("localhost:708" + groupId)
            .build()).build());
      }
      update.onCompleted();
      // The result of await is not checked, so after ten seconds the program goes on whether or
      // not the stream has ended.
      done.await(10, TimeUnit.SECONDS);

      // This leases two timestamps. The first becomes the transaction's start, and startTs + 1,
      // the lease's other timestamp, is offered to tryAbort below.
      long startTs = blocking.timestamps(DgraphProto.Num.newBuilder().setVal(2).build()).getStartId();
      print("CommitOrAbort", blocking.commitOrAbort(
          DgraphProto.TxnContext.newBuilder().setStartTs(startTs).build()));
      print("TryAbort", blocking.tryAbort(
          DgraphProto.TxnTimestamps.newBuilder().addTs(startTs + 1).build()));
      // The blocking oracle call returns an iterator, so forEachRemaining blocks until the server
      // ends the stream.
      blocking.oracle(DgraphProto.Payload.getDefaultInstance())
          .forEachRemaining(delta -> print("Oracle", delta));
    } finally {
      channel.shutdownNow();
    }
  }

  private static void print(String call, com.google.protobuf.MessageOrBuilder answer) {
    System.out.println(call + ": " + com.google.protobuf.TextFormat.shortDebugString(answer));
  }
}
